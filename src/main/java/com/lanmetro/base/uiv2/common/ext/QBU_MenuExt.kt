/*
 * Helpers that decide which option-menu items stay as toolbar icons and which move to an overflow
 * list. filterOverFlowList ranks visible items by getShowAsAction, keeps the first iconsLimit
 * candidates, and strips hidden and overflow items from the menu. It returns the removed ids and
 * the disabled ids. The appendOverflowIcon variants add an overflow entry, either directly or by
 * inflating a menu resource.
 */
package com.lanmetro.base.uiv2.common.ext

import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import androidx.appcompat.view.menu.MenuItemImpl
import androidx.core.internal.view.SupportMenuItem
import com.lanmetro.base.uiv2.R
import com.lanmetro.base.uiv2.fragment.QBU_BaseFragment
import java.util.LinkedList

val QBU_BaseFragment.menuIconNumbers: Int get() = resources.getInteger(R.integer.qbu_optionMenu_iconNumbers)

/**
 * 付加overflow icon
 */
fun Menu.appendOverflowIcon() {
    // Order 100 places this entry after items with lower order values.
    this.add(R.id.qbu_iconGroup, R.id.qbu_overflow, 100, "overflow")
}

/**
 * 取得 overflow menu 張開及收合使用的icon, 有顯示下拉選單用
 */
fun MenuInflater.appendOverflowIcon(menu: Menu) {
    inflate(R.menu.qbu_dummy_overflow, menu)
}

/**
 * 取得 overflow menu 張開及收合使用的icon (新版), 但無下拉選單
 */
fun MenuInflater.appendOverflowIcon2(menu: Menu) {
    inflate(R.menu.qbu_dummy_overflow2, menu)
}

/**
 * 過濾出顯示在Overflow menu裡面的圖示, 並且異動menu裡面的內容
 */
fun Menu.filterOverFlowList(iconsLimit: Int): Pair<List<Int>, List<Int>> {
    // ALWAYS items are kept in front in menu order, and IF_ROOM items follow them. Example:
    // A(IF_ROOM), B(ALWAYS), C(IF_ROOM) gives [A], then [B,A], then [B,A,C].
    val orderList = LinkedList<Int>()
    val invisibleIds = mutableListOf<Int>()
    val disEnableIds = mutableListOf<Int>()
    val overflowIds = mutableListOf<Int>()

    var currentIndex = 0
    var nextIndex = 0

    for (i in 0 until this.size()) {
        val item = getItem(i)
        if (!item.isVisible) {
            invisibleIds.add(item.itemId)
            continue
        }
        if (!item.isEnabled) {
            disEnableIds.add(item.itemId)
        }
        // Every visible item starts as overflow, and items that win an icon slot are removed from
        // this list at the removeAll below.
        overflowIds.add(item.itemId)

        when (item.getShowAsAction()) {
            MenuItem.SHOW_AS_ACTION_IF_ROOM -> {
                orderList.add(currentIndex + nextIndex, item.itemId)
                nextIndex++
            }
            MenuItem.SHOW_AS_ACTION_ALWAYS -> {
                orderList.add(currentIndex, item.itemId)
                currentIndex++
            }
            else -> {
                // NEVER and WITH_TEXT items never enter orderList, so they always stay in
                // overflowIds.
                continue
            }
        }
    }
    // With a limit of 2, [B,A,C] keeps B and A as icons, and C goes to overflow.
    val subMenuList = if (orderList.size < iconsLimit) {
        orderList.toList()
    } else {
        orderList.subList(0, iconsLimit)
    }
    overflowIds.removeAll(subMenuList)

    //隱藏的部分要移除
    invisibleIds.forEach {
        this.removeItem(it)
    }

    //overflow要移除
    overflowIds.forEach {
        this.removeItem(it)
    }
    // Disabled ids include items kept as icons, not only overflow ones.
    return Pair(overflowIds, disEnableIds)
}

/**
 * MenuItemImpl flags are checked in priority order. A SupportMenuItem only reports ALWAYS, and any
 * other MenuItem counts as NEVER.
 */
fun MenuItem.getShowAsAction(): Int {
    if (this is MenuItemImpl) {
        if (this.requiresActionButton()) {
            return MenuItem.SHOW_AS_ACTION_ALWAYS
        } else if (this.requestsActionButton()) {
            return MenuItem.SHOW_AS_ACTION_IF_ROOM
        } else if (this.showsTextAsAction()) {
            return MenuItem.SHOW_AS_ACTION_WITH_TEXT
        } else {
            return MenuItem.SHOW_AS_ACTION_NEVER
        }
    } else if (this is SupportMenuItem) {
        if (this.requiresActionButton()) {
            return MenuItem.SHOW_AS_ACTION_ALWAYS
        }
    }
    return MenuItem.SHOW_AS_ACTION_NEVER
}
