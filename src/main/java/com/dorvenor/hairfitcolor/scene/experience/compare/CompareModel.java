/*
 * Empty model that fills ComparePresenter's model slot and holds no state.
 */
package com.dorvenor.hairfitcolor.scene.experience.compare;

public class CompareModel {
}
