package com.zendavel.mobile.qumagieV2.common.ext

/**
 * Splits a mask into its set bits, lowest first, e.g. 0b1010 gives [2, 8].
 */
fun Int.toSingleBitList() = (0 until 32).map { this and (1 shl it) }.filterNot { it == 0 }

fun Long.toSingleBitList() = (0 until 64).map { this and (1L shl it) }.filterNot { it == 0L }

// Add bits: add a group of bits that you wanted to set for the bit array
fun Int.addBits(vararg bits: Int): Int {
    var currBit = this
    bits.forEach {
        currBit = currBit or it
    }
    return currBit
}

// Remove bits: remove a group of bits that you don't like for the bit array
fun Int.removeBits(vararg bits: Int): Int {
    var currBit = this
    bits.forEach {
        // Clears every bit set in the mask, so 0b1111.removeBits(0b0101) gives 0b1010.
        currBit = currBit and it.inv()
    }

    return currBit
}

// Wanted to check if the current bit array contain the target bits.
fun Int.hasBits(vararg bits: Int): Boolean {
    bits.forEach {
        // Every bit of each mask must be present, so hasBits(0b11) is false for 0b01; with no
        // arguments the result is true.
        if (this and it != it) {
            return false
        }
    }
    return true
}

fun Long.addBits(vararg bits: Long): Long {
    var currBit = this
    bits.forEach {
        currBit = currBit or it
    }

    return currBit
}

fun Long.removeBits(vararg bits: Long): Long {
    var currBit = this
    bits.forEach {
        currBit = currBit and it.inv()
    }

    return currBit
}

fun Long.hasBits(vararg bits: Long): Boolean {
    bits.forEach {
        if (this and it != it) {
            return false
        }
    }
    return true
}

// The same operations called with the bit array as the first argument.
@JvmName("addBitsTo")
fun addBits(bitArray: Long, vararg bits: Long): Long = bitArray.addBits(*bits)

@JvmName("removeBitsFrom")
fun removeBits(bitArray: Long, vararg bits: Long): Long = bitArray.removeBits(*bits)

@JvmName("hasBitsIn")
fun hasBits(bitArray: Int, vararg bits: Int): Boolean = bitArray.hasBits(*bits)

@JvmName("hasBitsIn")
fun hasBits(bitArray: Long, vararg bits: Long): Boolean = bitArray.hasBits(*bits)

@JvmName("addBitsTo")
fun addBits(bitArray: Int, vararg bits: Int): Int = bitArray.addBits(*bits)
