// Stand-in for Fotoapparat (io.fotoapparat.characteristic.LensPosition), which no registry serves.
package io.fotoapparat.characteristic

sealed class LensPosition {
    data object Front : LensPosition()
    data object Back : LensPosition()
}
