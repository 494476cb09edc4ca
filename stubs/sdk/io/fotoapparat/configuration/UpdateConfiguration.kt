// Stand-in for Fotoapparat (io.fotoapparat.configuration.UpdateConfiguration): parameters changed on an open lens.
package io.fotoapparat.configuration

import io.fotoapparat.selector.FlashSelector

class UpdateConfiguration(val flashMode: FlashSelector? = null)
