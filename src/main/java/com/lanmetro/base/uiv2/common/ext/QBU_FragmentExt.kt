package com.lanmetro.base.uiv2.common.ext

import android.os.Bundle
import android.os.Parcelable
import android.util.Log

import androidx.core.os.bundleOf
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle

import com.lanmetro.base.wrapper.qid.QBW_QidLoginVm.Event
import com.lanmetro.base.uiv2.common.QBU_FragmentInfo
import com.lanmetro.base.uiv2.fragment.QBU_BaseFragment
import com.lanmetro.base.uiv2.fragment.container.QBU_ParentFragment
import com.lanmetro.base.uiv2.fragment.container.bottomnavigation.QBUI_BottomSheetControl
import com.lanmetro.base.uiv2.fragment.container.bottomnavigation.QBU_BottomNavigationFragment
import com.lanmetro.base.uiv2.fragment.container.viewpager.QBUI_ViewPagerControl
import com.lanmetro.base.uiv2.fragment.container.viewpager.QBU_ViewPagerFragment
import com.lanmetro.base.uiv2.fragment.dialog.QBUI_DialogHost
import com.lanmetro.base.uiv2.fragment.dialog.QBUI_DialogHostOwner
import com.lanmetro.base.uiv2.fragment.manager.QBUI_ManageFragmentHost
import com.lanmetro.base.uiv2.widget.toolbar.QBUI_ToolbarOwner

import kotlin.reflect.full.createInstance

import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.launch

/**
 * 找介面實作物件類別，如果遇到這個[T]介面實作，就傳回此實作物件
 * 反之，如果遍歷完所有 Fragment 的 ParentFragment / Activity 都沒找到，就會傳回一個代入[emptyImplement]回傳的物件
 *
 * 此作法可避免使用任何 null-safety 識別符號，簡化使用過程中的撰寫
 * 使用範例如下，最好的使用方式是把找到的實作物件先設定給一個屬性，以後就可以直接使用此屬性
 * val navHost = findImplement<NavControllerHost>{object:NavControllerHost {} }
 *
 * @param emptyImplement 如果真找不到[T]介面實作，就會傳回一個空實作物件
 */
inline fun <reified T> Fragment.findImplement(emptyImplement: () -> T): T =
    findImplementOrNull<T>() ?: emptyImplement()

/**
 * 找介面實作物件類別，如果遇到這個[T]介面實作，就傳回此實作物件
 * 反之，如果遍歷完所有 Fragment 的 ParentFragment / Activity 都沒找到，就會傳回一個 null
 *
 * @param excludeSelf 預設為 false，設為 true 可以避免傳回自己，如果此類物件確實有[T]的實作就會略過
 * @return 返回找到的實作物件，或是 null
 */
inline fun <reified T> Fragment.findImplementOrNull(excludeSelf: Boolean = false): T? =
    findImplementOrNull(excludeSelf, T::class.java)

/**
 * 找介面實作物件類別，如果遇到這個[T]介面實作，就傳回此實作物件
 * 反之，如果遍歷完所有 Fragment 的 ParentFragment / Activity 都沒找到，就會傳回一個 null
 *
 * @param excludeSelf 預設為 false，設為 true 可以避免傳回自己，如果此類物件確實有[T]的實作就會略過
 * @param targetClass 找尋並確認的泛型類別
 * @return 返回找到的實作物件，或是 null
 */
fun <T> Fragment.findImplementOrNull(excludeSelf: Boolean = false, targetClass: Class<T>): T? {
    //FIXME 這邊應該要判斷是否為 frontFragment，不能只單純拿 parent
    if (!excludeSelf && targetClass.isInstance(this)) {
        return this@findImplementOrNull as T
    }
    // The search order is self, then ancestors from nearest to farthest, then the activity, and
    // the first match wins. An unattached fragment with no parent and a null activity returns
    // null.
    var tempFragment: Fragment? = parentFragment
    while (tempFragment != null) {
        if (targetClass.isInstance(tempFragment)) {
            return tempFragment as T
        }
        tempFragment = tempFragment.parentFragment
    }

    // isInstance(null) is false, so a detached fragment returns null here instead of throwing.
    if (targetClass.isInstance(activity)) {
        return activity as T
    }
    return null
}

/**
 * 比較 Fragment 的階層，來判斷是否在 Dialog 之內，其結果會受到呼叫此函式的位置影響
 * 當這個 Fragment 是 showBottomSheet 所呼叫出來時，照 DialogFragment 的處理方法這應該是 true
 * 但如果你社應該自己確認 this 的 parentFragment 是否為 BottomSheetDialogFragment 或是 DialogFragment
 *
 * @return 返回是否處於 Dialog 中
 */
fun Fragment.isInsideDialog(): Boolean {
    // findImplementOrNull includes this fragment itself, so a DialogFragment calling this on
    // itself gets true.
    return findImplementOrNull<DialogFragment>() != null
}

/**
 * 尋找 Dialog 所屬的 parentFragment
 *
 * @return 返回找到的 parentFragment，或是 null
 */
fun Fragment.findDialogParent(): Fragment? {
    val dialogFragment = findImplementOrNull<DialogFragment>()
    // This is null both when there is no DialogFragment in the chain and when that DialogFragment
    // has no parent fragment, for example when it is shown from an activity.
    return if (dialogFragment != null) dialogFragment.parentFragment else null
}

/**
 * 尋找在 Activity 中的工具列，找到的那個就是 ActionBar 所連接的工具列
 * 在此 SDK 專注於改善畫面配置結構，工具列可能出現在 QBU_ViewPagerFragment、QBU_BaseFragment 兩種型態中
 * 其他在建置 UI 的過程中，可以盡量用這樣的方式，取得必要的資訊，避免 Fragment 之間過於耦合
 *
 * @return 返回找到的工具列元件，或是空實作
 */
fun Fragment.findToolbarOwner(): QBUI_ToolbarOwner =
    findImplementOrNull<QBUI_ToolbarOwner>() ?: QBUI_ToolbarOwner.EmptyImp()

/**
 * 尋找在 Activity 中目前堆疊 Fragment 的 Host，找到的那個通常就是最接近的 QBU_ParentFragment
 * 在此 SDK 專注於改善畫面配置結構，其他在建置 UI 的過程中，可以盡量用這樣的方式，取得必要的資訊，避免 Fragment 之間過於耦合
 *
 * @return 返回找到的堆疊元件，或是空實作
 */
fun Fragment.findManageFragmentHost(): QBUI_ManageFragmentHost =
    findImplementOrNull<QBUI_ManageFragmentHost>() ?: QBUI_ManageFragmentHost.EmptyImp()

/**
 * 尋找在 Activity 中的 QBUI_DialogHost 元件，如果找不到就會傳回一個 null
 * 此方法依序遍歷 ParentFragment 、Activity、自己，總之只要那邊有就會被找到
 * 在此 SDK 專注於改善畫面配置結構，其他在建置 UI 的過程中，可以盡量用這樣的方式，取得必要的資訊，避免 Fragment 之間過於耦合
 *
 * @return 返回找到的對話方塊中介元件，或是 null
 */
fun Fragment.findDialogHost(): QBUI_DialogHost? {
    // A dialog's own DialogHostOwner is never used. The owner is taken from the fragment that
    // contains the nearest DialogFragment, and the fragment's own dialogHost is the fallback only
    // when that lookup gives nothing.
    val targetFragment = findDialogParent()
    val dialogHostOwner = targetFragment as? QBUI_DialogHostOwner
    return dialogHostOwner?.dialogHost ?: (this as? QBU_BaseFragment)?.dialogHost
}

/**
 * 找到當前 target page 綁定的 QBUI_BottomSheetControl 實作，如果有實作則是呼叫此方法
 *
 * @return 返回找到的 QBUI_BottomSheetControl 實作，或是空實作
 */
fun QBU_BottomNavigationFragment.MenuChild.findBottomSheetControl(): QBUI_BottomSheetControl =
    (this as? Fragment)?.findImplementOrNull<QBUI_BottomSheetControl>() ?: QBUI_BottomSheetControl.EmptyImp()

/**
 * 找到當前 target page 綁定的 QBUI_ViewPagerControl 實作，如果有實作則是呼叫此方法
 *
 * @return 返回找到的 QBUI_ViewPagerControl 實作，或是空實作
 */
fun QBU_ViewPagerFragment.PagerChild.findViewPagerControl(): QBUI_ViewPagerControl =
    (this as? Fragment)?.findImplementOrNull<QBUI_ViewPagerControl>() ?: QBUI_ViewPagerControl.EmptyImp()

/**
 * 實作工具列配置，讓所有頁面都能透過此單一方式調整工具列內容，不會顯示在其他 Fragment 用不到的物件
 * 此套件讓使用者自行在需要的位置呼叫此方法，避免在底層自動調整而去想解決不同頁面需要調整同一個工具列的狀況
 */
fun QBU_BaseFragment.updateToolbarByConfig() {
    // findToolbarOwner never returns null because it falls back to an empty implementation, so
    // this block always runs.
    findToolbarOwner()?.let { toolbarOwner ->

        when {
            // A title resource takes precedence over the text title. When both are unset, the
            // toolbar title is left untouched.
            config.toolbarTitleRes != 0 -> toolbarOwner.setTitle(getString(config.toolbarTitleRes))
            config.toolbarTitle.isNotEmpty() -> toolbarOwner.setTitle(config.toolbarTitle)
        }
        // Unlike the title, the subtitle is always assigned, so an unset config overwrites any
        // earlier subtitle with the configured text, even if that text is empty.
        toolbarOwner.setSubtitle(when {
            config.toolbarSubtitleRes != 0 -> getString(config.toolbarSubtitleRes)
            else -> config.toolbarSubtitle
        })

        // A color value of 0 means "not set", so a fully transparent color of 0 can never be
        // applied through config.
        if (config.toolbarBackgroundColor != 0) {
            toolbarOwner.setToolbarBackground(config.toolbarBackgroundColor)
        }
    }
}

/**
 * 取得 Argument，如果沒有就先 new 一個 Bundle 來放並傳回
 *
 * @return 返回有 new 過的 Bundle，此 Bundle 確定為是 Fragment 的屬性
 */
fun Fragment.ensureArguments(): Bundle {
    // A fresh Bundle is assigned only when arguments are null. Existing arguments are kept, so
    // later puts add to them.
    arguments ?: Bundle().also { arguments = it }
    return arguments!!
}

/**
 * 決定首頁的 icon 狀態，以 backArrow 還是 under 來表示，這邊也會考慮 tab 切換的狀況來做出決定
 *
 * @return true 支援 backArrow / false 支援 under
 */
fun Fragment.determineHomeUpState(): Boolean {
    var hostFragment: Fragment? = this
    var isSupportBackArrow = false
    // The walk only goes deeper while the current fragment is a QBUI_ManageFragmentHost. It stops
    // at the first level that has a back stack to pop, or at any fragment that is not a host. It
    // returns false when no level qualifies.
    while (hostFragment is QBUI_ManageFragmentHost) {
        // A QBU_ParentFragment counts its root page as one entry, so it needs more than 1. Other
        // hosts need more than 0. For example, a parent with backStackEntry 1 shows no back arrow,
        // while a plain host with 1 does.
        isSupportBackArrow = if (hostFragment is QBU_ParentFragment) {
            hostFragment.backStackEntry > 1
        } else {
            hostFragment.backStackEntry > 0
        }
        if (isSupportBackArrow) {
            break
        }
        hostFragment = hostFragment.frontFragment
    }

    return isSupportBackArrow
}

/**
 * 建立 Fragment 的快速方法，此方法等同於在自己的 Fragment 中加上
 * companion object{
 *      fun newInstance(两 Pair 值)
 * }
 *
 * 使用泛型與範例如下：
 * val fragment = newFragmentInstance<QBU_BaseFragment>()// default as QBU_BaseFragment
 * val fragment = newFragmentInstance<Fragment>()
 *
 * val myFragment = newFragmentInstance<MyFragment>()// define as MyFragment
 *
 * @return 傳回一個新立的 Fragment
 */
inline fun <reified T : Fragment> newFragmentInstance(vararg params: Pair<String, Any?>): T {
    // createInstance needs a constructor with no parameters, or only optional ones, and throws
    // otherwise. The arguments are replaced, not merged.
    return T::class.createInstance().also {
        // bundleOf throws for a value type that a Bundle cannot hold.
        it.arguments = bundleOf(*params)
    }
}

/**
 * 建立 Fragment 的快速方法，此方法等同於在自己的 Fragment 中加上
 * companion object{
 *      fun newInstance(两 Pair 值)
 * }
 *
 * 就直接支援舊版本的帶入 Bundle 再插入 Arguments 的方法
 *
 * @see newFragmentInstance
 */
inline fun <reified T : Fragment> newFragmentInstance(args: Bundle): T {
    return T::class.createInstance().also {
        it.arguments = args
    }
}

/**
 * 接受來自 childFragmentManager 由 setResult 所發佈的 Bundle 包裹內容
 *
 * @param requestKey 接受此 key，沒有設定此值就會預設為 [T]::class.java.name
 * @param bundleKey 取值的 key，沒有設定此值就會預設為 [T]::class.java.name
 * @param resultListener 接收到 Bundle 後會解析為 [T] 返回，除此之外如果 Bundle 是空的則是傳回預設值 null
 *
 * @see setResult
 */
inline fun <reified T> Fragment.listenOnChildResult(
    requestKey: String = T::class.java.name,
    bundleKey: String = T::class.java.name,
    noinline resultListener: (T?) -> Unit,
) {
    // The listener is tied to viewLifecycleOwner, so this must be called after the view is
    // created, or accessing viewLifecycleOwner throws. Registering again with the same requestKey
    // on the same manager replaces the earlier listener.
    childFragmentManager.setFragmentResultListener(
        requestKey,
        viewLifecycleOwner,
        QBUFragmentExtListenOnChildResultInlinedListenOnResultByFragmentManagerClosure(requestKey, bundleKey, childFragmentManager, resultListener)
    )
}

/**
 * 接受來自 ParentFragmentManager 由 setResult 所發佈的 Bundle 包裹內容
 *
 * @param requestKey 接受此 key，沒有設定此值就會預設為 [T]::class.java.name
 * @param bundleKey 取值的 key，沒有設定此值就會預設為 [T]::class.java.name
 * @param resultListener 接收到 Bundle 後會解析為 [T] 返回，除此之外如果 Bundle 是空的則是傳回預設值 null
 *
 * @see setResult
 */
inline fun <reified T> Fragment.listenOnParentResult(
    requestKey: String = T::class.java.name,
    bundleKey: String = T::class.java.name,
    noinline resultListener: (T?) -> Unit,
) {
    parentFragmentManager.setFragmentResultListener(
        requestKey,
        viewLifecycleOwner,
        QBUFragmentExtListenOnParentResultInlinedListenOnResultByFragmentManagerClosure(requestKey, bundleKey, parentFragmentManager, resultListener)
    )
}

/**
 * 接受來自 ParentFragmentManager 由 setResult 所發佈的 Bundle 包裹內容，適用於上層有非常多單層泡泡的畫面，例如放 ViewPager 的 Fragment
 *
 * @param requestKey 接受此 key，沒有設定此值就會預設為 [T]::class.java.name
 * @param bundleKey 取值的 key，沒有設定此值就會預設為 [T]::class.java.name
 * @param resultListener 接收到 Bundle 後會解析為 [T] 返回，除此之外如果 Bundle 是空的則是傳回預設值 null
 *
 * @see setResult
 */
inline fun <reified F : Fragment, reified T> Fragment.listenOnSpecificParentResult(
    requestKey: String = T::class.java.name,
    bundleKey: String = T::class.java.name,
    noinline resultListener: (T?) -> Unit,
) {
    // F must be this fragment or one of its ancestors. Otherwise the !! throws a
    // NullPointerException. The listener is registered on F's parentFragmentManager, not on this
    // fragment's.
    val targetFragment = findImplementOrNull<F>()!!
    targetFragment.parentFragmentManager.setFragmentResultListener(
        requestKey,
        viewLifecycleOwner,
        QBUFragmentExtListenOnSpecificParentResultInlinedListenOnResultByFragmentManagerClosure(requestKey, bundleKey, targetFragment.parentFragmentManager, resultListener)
    )
}

/**
 * 接受來自特定 fragmentManager 由 setResult 所發佈的 Bundle 包裹內容
 *
 * @param requestKey 接受此 key，沒有設定此值就會預設為 [T]::class.java.name
 * @param bundleKey 取值的 key，沒有設定此值就會預設為 [T]::class.java.name
 * @param resultListener 接收到 Bundle 後會解析為 [T] 返回，除此之外如果 Bundle 是空的則是傳回預設值 null
 *
 * @see setResult
 */
inline fun <reified T> Fragment.listenOnResultByFragmentManager(
    requestKey: String = T::class.java.name,
    bundleKey: String = T::class.java.name,
    fragmentManager: FragmentManager,
    noinline resultListener: (T?) -> Unit,
) {
    fragmentManager.setFragmentResultListener(
        requestKey,
        viewLifecycleOwner,
        QBUFragmentExtListenOnResultByFragmentManagerInlinedListenOnResultClosure(requestKey, bundleKey, fragmentManager, resultListener)
    )
}

/**
 * 將 result 進行包裝，並交給指定的 [targetFragmentManager]
 * targetFragmentManager 預設位置為 this.parentFragmentManager
 *
 * @param result 可以使用任意型態的資料，最後會解析為 Bundle
 * @param requestKey 將資料用此 key 包裝，沒有設定此值就會預設為 [T]::class.java.name
 * @param bundleKey 打包成 Bundle 時，會以 bundleKey 做唯一判斷，沒有設定此值就會預設為 [T]::class.java.name
 *
 * @see listenOnParentResult
 * @see listenOnChildResult
 * @see listenOnResultByFragmentManager
 */
inline fun <reified T> Fragment.setResult(
    result: T,
    targetFragmentManager: FragmentManager = parentFragmentManager,
    requestKey: String = T::class.java.name,
    bundleKey: String = T::class.java.name,
) {
    // The same requestKey and bundleKey must be used by the matching listen call. With the
    // defaults, both sides use T's class name. bundleOf throws IllegalArgumentException for a
    // value type a Bundle cannot hold.
    targetFragmentManager.setFragmentResult(requestKey, bundleOf(bundleKey to result))
}

/**
 * 依據生成式泛型來產生出一個 identifier，依據此 identifier 去查找 HashMap 中對應的值位置進行清除
 * 並且進一步呼叫 ViewModel 的 clear() 方法，來達到 onClear() 的效果
 *
 * 執行結果如下，關鍵訊息為 key=半泛型名稱 ，以下列出三種可能的半泛型，
 * 你需要自行判斷如何移除，當下 SDK 只規劃在 Android Jetpack 使用，所以我們用 ViewModel 來接此方法
 *
 * ViewModelStore map :{androidx.lifecycle.ViewModelProvider.DefaultKey:com.qcloud.ispasbox.examples.fragment.view_pager_fragment.PagerFragment=OfflineViewModel@5695351}
 * ViewModelStore map :{androidx.lifecycle.ViewModelProvider.DefaultKey:com.qcloud.ispasbox.examples.fragment.ViewPagerChildFragment=OfflineViewModelHalf@c0b6411}
 * ViewModelStore map :{androidx.lifecycle.ViewModelProvider.DefaultKey:com.qcloud.ispasbox.examples.fragment.ViewPagerChildFragment=OfflineViewModel@2bded1a}
 *
 * @sample <String> release key "androidx.lifecycle.ViewModelProvider.DefaultKey:com.qcloud.ispasbox.misc.QBPDM_OfflineManager"
 *
 * @see ViewModelStore
 * @see onCleared
 */
inline fun <reified T : ViewModel> ViewModelStore.release(vm: T) = release(T::class.java)

/**
 * 依據生成式泛型來產生出一個 identifier，依據此 identifier 去查找 HashMap 中對應的值位置進行清除
 * 並且進一步呼叫 ViewModel 的 clear() 方法，來達到 onClear() 的效果
 *
 * 執行結果如下，關鍵訊息為 key=半泛型名稱 ，以下列出三種可能的半泛型，
 * 你需要自行判斷如何移除，當下 SDK 只規劃在 Android Jetpack 使用，所以我們用 ViewModel 來接此方法
 *
 * ViewModelStore map :{androidx.lifecycle.ViewModelProvider.DefaultKey:com.qcloud.ispasbox.examples.fragment.view_pager_fragment.PagerFragment=OfflineViewModel@5695351}
 * ViewModelStore map :{androidx.lifecycle.ViewModelProvider.DefaultKey:com.qcloud.ispasbox.examples.fragment.ViewPagerChildFragment=OfflineViewModelHalf@c0b6411}
 * ViewModelStore map :{androidx.lifecycle.ViewModelProvider.DefaultKey:com.qcloud.ispasbox.examples.fragment.ViewPagerChildFragment=OfflineViewModel@2bded1a}
 *
 * @param vm ViewModel 的類別
 *
 * @sample Class<QBPDM_OfflineManager> release key "androidx.lifecycle.ViewModelProvider.DefaultKey:com.qcloud.ispasbox.misc.QBPDM_OfflineManager"
 *
 * @see ViewModelStore
 * @see onCleared
 * @see ViewModel
 */
fun <T : ViewModel> ViewModelStore.release(vm: Class<T>) {
    try {
        // Kotlin 版本的 ViewModelStore 欄位名稱為 map，舊的 Java 版本為 mMap
        val storeDeclaredAnnotations = ViewModelStore::class.java.declaredAnnotations
        var mapKey: String? = null
        for (annotation in storeDeclaredAnnotations) {
            // The Metadata annotation is present only when ViewModelStore is compiled from Kotlin,
            // so it decides the private field name: "map" for the Kotlin build, otherwise "mMap".
            // If neither field exists, getDeclaredField throws and the outer catch only logs the
            // failure.
            if (annotation.annotationClass.qualifiedName == "kotlin.Metadata") {
                mapKey = "map"
                break
            }
        }
        val mapField = if (mapKey != null) {
            ViewModelStore::class.java.getDeclaredField(mapKey)
        } else {
            ViewModelStore::class.java.getDeclaredField("mMap")
        }

        mapField.isAccessible = true
        // If the field is not a HashMap, the cast yields null and the function returns without
        // removing anything.
        val map = mapField.get(this) as? HashMap<String, ViewModel> ?: return

        // Anonymous and local classes have no canonical name, so they return here and nothing is
        // released.
        val oneViewModelKey = vm.canonicalName ?: return
        // This matches only entries stored under the default key, i.e.
        // "androidx.lifecycle.ViewModelProvider.DefaultKey:" followed by the canonical name. A
        // ViewModel obtained with a custom key stays in the store.
        val viewModelKey = "androidx.lifecycle.ViewModelProvider.DefaultKey:$oneViewModelKey"
        // Removal comes before clear(), so the store no longer holds the instance even if clear()
        // fails. When no entry matches, remove returns null and clear() is never called.
        map.remove(viewModelKey)?.let {
            try {
                // clear() is not public, so it is looked up and made accessible before it is
                // invoked. A failure here is logged and swallowed, and the entry stays removed.
                val onCleared = ViewModel::class.java.getDeclaredMethod("clear")
                onCleared.isAccessible = true
                onCleared.invoke(it)
            } catch (e: Exception) {
                e.printStackTrace()
                Log.w("ViewModelStore.release()", "Model clear failed!")
            }
        }
    } catch (e: Exception) {
        e.printStackTrace()
        Log.w("ViewModelStore.release()", "Release ${this.javaClass.name} failed, with viewModelStore $this")
    }
}

/**
 * 轉換為 Bundle，但在轉換時會指定 clazz 的類別做為 key
 *
 * @see lazyArgs
 */
inline fun <reified T : Parcelable> T.toLazyArgs(): Bundle {
    return Bundle().apply {
        // The key is T's class name, which is the same key lazyArgs and lazyArgsOrNull read with.
        // T is resolved at compile time, so a subclass instance typed as its parent is stored
        // under the parent's name.
        putParcelable(T::class.java.name, this@toLazyArgs)
    }
}

/**
 * 找取出在 Fragment 內的物件，而這個物件是用 Bundle 包裝而來
 *
 * @return 返回找到的物件
 *
 * @sample val domain = lazyArgs<SideMenuDomain>().value
 *
 * @see toLazyArgs
 */
inline fun <reified T : Parcelable> Fragment.lazyArgs(): ParcelableLazyArgument<T> {
    // The key must match the one toLazyArgs wrote, so the reified type used here must be the same
    // one used when packing.
    return ParcelableLazyArgument<T>(T::class.java.name, QBUFragmentExtLazyArgsClosure(this@lazyArgs))
}

/**
 * 找取出在 Fragment 內的物件，而這個物件是用 Bundle 包裝而來，如果找不到物件，就會傳回 null，這可能因為沒有帶入 Arguments 參數
 *
 * @return 返回找到的物件或是 null
 *
 * @sample  val domain = lazyArgsOrNull<SideMenuDomain>()?.value?.argument
 *
 * @see toLazyArgs
 */
inline fun <reified T : Parcelable> Fragment.lazyArgsOrNull(): ParcelableLazyArgumentNullable<T> {
    // The arguments are read lazily through the lambda, so arguments set after this call are still
    // seen.
    return ParcelableLazyArgumentNullable<T>(T::class.java.name, { arguments })
}

/**
 * 將 Fragment 打包成一份資訊紀錄，內容為 Fragment 的類別與其 Arguments
 */
fun Fragment.toQBU_FragmentInfo(): QBU_FragmentInfo = QBU_FragmentInfo(this.javaClass, arguments)

/**
 * 設定起始 Fragment，如果設定下一個 Fragment 的話，就可以讓執行完成後直接跳入設定值的 Fragment
 *
 * @param startFragment 除了 Class 之外，我們可以直接決定加給這個 Fragment 的 Arguments 為何，如果沒有帶入則是不給
 */
fun Fragment.applyStartFragment(startFragment: Fragment) {
    // The start fragment's class and its current arguments are stored under "Qbu_Fragment_Info" in
    // this fragment's arguments. Calling this again overwrites the earlier entry.
    ensureArguments().putParcelable("Qbu_Fragment_Info", startFragment.toQBU_FragmentInfo())
}

/**
 * 進行跳頁，如果有設定參數，就會以設定參數為跳頁的名稱
 */
fun Fragment.pop(tag: String? = null) {
    if (!tag.isNullOrEmpty()) {
        // With a tag, everything above that entry is popped, and the tagged entry stays because
        // the flag is 0. This is skipped when the host has no FragmentManager. A null or empty tag
        // pops a single entry from the host.
        findManageFragmentHost().hostFragmentManager?.popBackStack(tag, 0)
    } else {
        findManageFragmentHost().popBackStack()
    }
}

/**
 * 取得最前方的 QBU_BaseFragment
 * 會逐層深入 QBUI_ManageFragmentHost 與 QBU_ViewPagerFragment 的 frontFragment，直到遇到其他類型的 Fragment
 *
 * @return 返回找到的物件，如果不是 QBU_BaseFragment 則是 null
 */
fun QBUI_ManageFragmentHost.findFrontQBU_BaseFragment(): Fragment? {
    var target: Fragment? = frontFragment
    // The walk descends through nested hosts and view pagers and stops at the first fragment that
    // is neither one. A null frontFragment also ends the walk.
    while (target is QBUI_ManageFragmentHost || target is QBU_ViewPagerFragment<*>) {
        target = if (target is QBUI_ManageFragmentHost) {
            target.frontFragment
        } else {
            (target as QBU_ViewPagerFragment<*>).frontFragment
        }
    }
    // A non-QBU_BaseFragment front page gives null, not the fragment itself.
    return if (target is QBU_BaseFragment) {
        target
    } else {
        null
    }
}

/**
 * 以 Flow 運作設置一個監聽，用以判斷動作發動在 ViewLifecycleOwner 身上
 * Flow 本質上是在被收集時才會將其實作程式碼都執行，並且要求這個收集 coroutine 是一個 refer skipped（如 view LifecycleOwner）
 * 我們 launch 一個 viewLifecycleOwner 的 coroutine，並且設定 state 在 Lifecycle.State.STARTED
 * 也代表這在 repeatOnLifecycle 裡面的 coroutine 會在
 * - 拿到該 Fragment 的 view LifecycleOwner
 * - Lifecycle.State.STARTED 狀態被新增近狀態機
 * 時開始執行，而 Lifecycle.State.STOPPED 事件又如上方說的，view LifecycleOwner 會在此時中斷 coroutine
 *
 * 以下使用 Lifecycle.State.STARTED 作為的 Lifecycle 事件狀態的簡述
 * - state began 只用了 onStart()
 * - state end 只用了 onStop()
 *
 * @param flow 接收來自特定其他 Flow 物件來進行呼叫
 * @param action suspend 函式，會因為 Flow 發布而執行，另外其存在於 coroutine 內所以可以使用 suspend 呼叫
 *
 * @return 回傳針對 viewLifecycleOwner 的監聽 job，其程式的執行就是當 Flow 傳來結果後，由 action 進行後續事件的執行
 */
fun <T> Fragment.collectWhenViewStarted(flow: Flow<T>, action: suspend (T) -> Unit): Job {
    // Collection starts each time the view reaches STARTED and is cancelled when it drops below
    // STARTED. The outer job ends when the view lifecycle is destroyed. This must be called after
    // the view is created.
    return viewLifecycleOwner.lifecycleScope.launch {
        viewLifecycleOwner.repeatOnLifecycle(
            Lifecycle.State.STARTED,
            QBUFragmentExtCollectWhenViewStartedClosure1x1(flow, action)
        )
    }
}

/**
 * 針對 Event 包裝的 Flow 設置監聽，用法同 [collectWhenViewStarted]
 *
 * @return 回傳針對 viewLifecycleOwner 的監聽 job
 */
fun <T> Fragment.collectEventWhenStarted(flow: Flow<Event<T>>, action: suspend (T) -> Unit): Job {
    // This behaves the same as collectWhenViewStarted, except that it collects Event-wrapped
    // values.
    return viewLifecycleOwner.lifecycleScope.launch {
        viewLifecycleOwner.repeatOnLifecycle(
            Lifecycle.State.STARTED,
            QBUFragmentExtCollectEventWhenStartedClosure1x1(flow, action)
        )
    }
}

/**
 * 簡單設置對 Flow 的監聽，並且將監聽過程中要執行的事件交付進入 action 內執行
 *
 * 此方法運作與[collectWhenViewStarted]是雷同的，只是這邊只會處理和 Flow 運作較為相關的監聽，比較沒有特別管理其他版本的控制
 * 例如如同[collectWhenViewStarted]一樣加上對 STARTED 的監聽，或是要在 STARTED 或是 RESUMED 事件觸發時要開始監聽；會要在 STOPPED、PAUSED 事件觸發時要停止監聽
 * 但如果因為這某些設計上的需求，想要自己在其他地方設定較細項的監聽方式，我們可能會在自己的的函式中寫類似的程式碼，例如
 * ```
 *  fun Flow<Int>.someTry(viewLifecycleOwner: LifecycleOwner, action: suspend (Int) -> Unit){
 *      viewLifecycleOwner.lifecycleScope.launch {
 *          viewLifecycleOwner.lifecycle.repeatOnLifecycle(Lifecycle.State.STARTED) {
 *              CollectBlock(this@someTry, action).invoke()
 *          }
 *      }
 *  }
 *
 * ```
 * 可以自行控制如何監聽等鍵，自己的的函式中寫類似的程式碼，例如
 * ```
 *  fun Flow<Int>.PagerAdapterFragment(viewLifecycleOwner: LifecycleOwner, action: suspend (Int) -> Unit){
 *      viewLifecycleOwner.lifecycleScope.launch {
 *          viewLifecycleOwner.lifecycle.repeatOnLifecycle(Lifecycle.State.STARTED) {
 *              CollectBlock(this@PagerAdapterFragment, action).invoke()
 *          }
 *      }
 *  }
 * ```
 *
 * @param viewLifecycleOwner Fragment 在建構 View 時會產出一個監管器，我們可以觀察其生命週期，讓 Flow 的監聽可以與 Fragment 週期對應
 * @param action suspend 函式的執行內容
 */
fun <T> Flow<T>.collectOnViewCreated(viewLifecycleOwner: LifecycleOwner, action: suspend (T) -> Unit) {
    // The caller supplies the owner, so passing the fragment itself instead of its
    // viewLifecycleOwner would keep collecting across view recreation.
    viewLifecycleOwner.lifecycleScope.launch {
        viewLifecycleOwner.lifecycle.repeatOnLifecycle(
            Lifecycle.State.STARTED,
            QBUFragmentExtCollectOnViewCreatedClosure1x1(this@collectOnViewCreated, action)
        )
    }
}

/**
 * 簡單設置對 Flow 的監聽，並且將監聽過程中要執行的事件交付進入 action 內執行
 *
 * 此方法運作與[collectWhenViewStarted]是雷同的，只是這邊只會處理和 Flow 運作較為相關的監聽，比較沒有特別管理其他版本的控制
 * 例如如同[collectWhenViewStarted]一樣加上對 STARTED 的監聽，或是要在 STARTED 或是 RESUMED 事件觸發時要開始監聽；會要在 STOPPED、PAUSED 事件觸發時要停止監聽
 * 但如果因為這某些設計上的需求，想要自己在其他地方設定較細項的監聽方式，我們可能會在自己的的函式中寫類似的程式碼，例如
 * ```
 *  fun Flow<Int>.someTry(viewLifecycleOwner: LifecycleOwner, action: suspend (Int) -> Unit){
 *      viewLifecycleOwner.lifecycleScope.launch {
 *          viewLifecycleOwner.lifecycle.repeatOnLifecycle(Lifecycle.State.STARTED) {
 *              CollectBlock(this@someTry, action).invoke()
 *          }
 *      }
 *  }
 *
 * ```
 * 可以自行控制如何監聽等鍵，自己的的函式中寫類似的程式碼，例如
 * ```
 *  fun Flow<Int>.PagerAdapterFragment(viewLifecycleOwner: LifecycleOwner, action: suspend (Int) -> Unit){
 *      viewLifecycleOwner.lifecycleScope.launch {
 *          viewLifecycleOwner.lifecycle.repeatOnLifecycle(Lifecycle.State.STARTED) {
 *              CollectBlock(this@PagerAdapterFragment, action).invoke()
 *          }
 *      }
 *  }
 * ```
 * 在針對 Event 進行監管的 Flow 操作上，會針對其執行結果再做一次判斷，有沒有被其他物件收過，避免被多次收取，讓資料更安全，不過這也代表在同一個 View 內同時有兩個以上的 Flow 用 collect 來收，再在切換 view 時這件事會在 Flow 取出時就進行鎖定
 *
 * @param viewLifecycleOwner Fragment 在建構 View 時會產出一個監管器，我們可以觀察其生命週期，讓 Flow 的監聽可以與 Fragment 週期對應
 * @param action suspend 函式的執行內容
 */
fun <T> Flow<Event<T>>.collectEventOnViewCreated(viewLifecycleOwner: LifecycleOwner, action: suspend (T) -> Unit) {
    // This is the same lifecycle scoping as collectOnViewCreated, applied to an Event flow.
    viewLifecycleOwner.lifecycleScope.launch {
        viewLifecycleOwner.lifecycle.repeatOnLifecycle(
            Lifecycle.State.STARTED,
            QBUFragmentExtCollectEventOnViewCreatedClosure1x1(this@collectEventOnViewCreated, action)
        )
    }
}
