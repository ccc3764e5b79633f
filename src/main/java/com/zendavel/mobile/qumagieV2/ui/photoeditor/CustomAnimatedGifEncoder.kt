package com.zendavel.mobile.qumagieV2.ui.photoeditor

import com.bumptech.glide.gifencoder.AnimatedGifEncoder

/**
 * Writes the frames of a cropped animated GIF back into a GIF file: Glide's encoder (NeuQuant
 * colour quantising, LZW compression), with each frame's delay in milliseconds.
 */
class CustomAnimatedGifEncoder : AnimatedGifEncoder()
