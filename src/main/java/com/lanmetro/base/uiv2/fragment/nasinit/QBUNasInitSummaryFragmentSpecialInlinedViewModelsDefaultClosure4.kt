package com.lanmetro.base.uiv2.fragment.nasinit

import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras

/**
 * viewModels 用，指定 CreationExtras
 * @param extrasProducer 外部指定的 CreationExtras 工廠函數，或為 null 表示不指定
 * @param ownerDelegate 懶加載的 ViewModelStoreOwner
 */
class QBUNasInitSummaryFragmentSpecialInlinedViewModelsDefaultClosure4(
    private val extrasProducer: (() -> CreationExtras)?,
    private val ownerDelegate: Lazy<ViewModelStoreOwner>
) : () -> CreationExtras {

    /**
     * A non-null extrasProducer always wins; the owner is then never resolved. Without it, owners
     * lacking default extras get CreationExtras.Empty, so factories see no defaults.
     */
    override fun invoke(): CreationExtras = extrasProducer?.invoke() ?: when (
        val owner = ownerDelegate.value
    ) {
        // 如果 owner 有提供預設的 CreationExtras，則使用它
        is HasDefaultViewModelProviderFactory -> owner.defaultViewModelCreationExtras
        // 否則回傳空的 CreationExtras
        else -> CreationExtras.Empty
    }
}
