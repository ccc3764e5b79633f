/*
 * Glide model that carries a device model name; equality and hashing use only hashTarget, the name
 * followed by the optional append text.
 */
package com.lanmetro.glidelib.svg

class DeviceIconModelNameWrapper(val modelName:String, append:String?=null) {
    /**
     * A null append adds nothing, so ("A", "x") and ("Ax", null) compare equal and hash alike.
     */
    val hashTarget = "${modelName}${append?:""}"

    override fun hashCode(): Int {
        return hashTarget.hashCode()
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is DeviceIconModelNameWrapper || other.hashTarget != hashTarget) return false
        return true
    }
}
