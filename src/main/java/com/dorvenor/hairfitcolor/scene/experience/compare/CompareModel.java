package com.dorvenor.hairfitcolor.scene.experience.compare;

/**
 * Holds no state. It fills the model type parameter BasePresenter requires.
 */
public class CompareModel {
}
