/*
 * Maps three access kinds, Execute, Write and Read, to integer values.
 */
package com.zendavel.mobile.qumagieV2.data.file

enum class AccessBit(val bit: Int) {
    Execute(1),
    Write(2),
    Read(3)
}
