/*
 * Lists QID accounts in a single header-less group of the header grid list. prepare registers
 * QidItemHolder with its layout and creates the group, and setAccountList replaces all items with
 * the given accounts, each attached as its QidAccount. The holder's extraDataBind turns that
 * account into a name, a contact line and a round avatar.
 */
package com.zendavel.mobile.qumagieV2.ui.qidv2.recyclerview

import android.content.Context
import android.util.AttributeSet
import android.view.View
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.RequestOptions
import com.zendavel.mobile.qumagie.R
import com.zendavel.mobile.qumagie.common.util.GlideApp
import com.zendavel.mobile.qumagie.databinding.BaseQidItemBinding
import com.zendavel.mobile.qumagieV2.model.qid.QidAccount
import com.lanmetro.base.uiv2.widget.recyclerview.gridlist.QBU_DisplayConfig
import com.lanmetro.base.uiv2.widget.recyclerview.gridlist.QBU_HeaderGridListViewV2
import com.lanmetro.base.uiv2.widget.recyclerview.gridlist.viewholder.QBU_BaseViewHolder
import com.lanmetro.base.wrapper2.login.ext.encodePhone

class QidListRecyclerView : QBU_HeaderGridListViewV2 {
    constructor(context: Context?) : super(context)
    constructor(context: Context?, attrs: AttributeSet?) : super(
        context, attrs
    )
    constructor(context: Context?, attrs: AttributeSet?, defStyle: Int) : super(
        context, attrs, defStyle
    )

    class QidItemHolder(itemView: View)  : QBU_BaseViewHolder(itemView)  {
        // Set in bindView; extraDataBind relies on bindView having run first, since reading an
        // unset lateinit throws.
        lateinit var binding : BaseQidItemBinding
        override fun bindView(itemView: View) {
            binding = BaseQidItemBinding.bind(itemView)
        }

        override fun extraDataBind(extraData: Any?) {
            val qidAccount = extraData as? QidAccount
            if(qidAccount != null){
                // Nickname wins over account name; for example, an empty nickname shows the
                // account instead.
                binding.tvQidPrimaryName.text = if(qidAccount.nickName.isNotEmpty()) qidAccount.nickName else qidAccount.account
                // Phone, passed through encodePhone, wins over email; when both are empty the
                // secondary line is hidden rather than left blank.
                val secondaryInfo = if(qidAccount.phone.isNotEmpty()) qidAccount.phone.encodePhone() else qidAccount.email
                if(secondaryInfo.isEmpty()) binding.tvQidSecondaryInfo.visibility = View.GONE
                else {
                    binding.tvQidSecondaryInfo.visibility = View.VISIBLE
                    binding.tvQidSecondaryInfo.text = secondaryInfo
                }
                if(qidAccount.nickName.isNotEmpty()){
                    // The first character of the nickname serves as the short name; an empty
                    // nickname clears it.
                    binding.tvQidShortName.text = qidAccount.nickName[0].toString()
                } else {
                    binding.tvQidShortName.text = ""
                }
                // A thumbnail file only counts when it exists on disk; then the short-name text is
                // cleared and the file path is loaded, otherwise the default user icon is loaded.
                // Both requests are circle-cropped and skip the memory and disk caches, so each
                // bind reads the source again.
                if(qidAccount.thumbFile != null && qidAccount.thumbFile.exists()){
                    binding.tvQidShortName.text = ""
                    GlideApp.with(binding.root.context)
                        .load(qidAccount.thumbFile.absolutePath)
                }else {
                    GlideApp.with(binding.root.context)
                        .load(com.zendavel.media.R.drawable.qbu_qid_usericon)
                }.apply(RequestOptions.circleCropTransform())
                    .skipMemoryCache(true)
                    .diskCacheStrategy(DiskCacheStrategy.NONE)
                    .into(binding.ivAccountGraph)

            }

        }

    }
    /**
     * Id of the only group, set in prepare; -1 before then.
     */
    var group = -1
    var config = QBU_DisplayConfig(false, false)
    override fun prepare() {
        setItemAnimator(null)
        super.prepare()
        setDisPlayMode(1)

        //register
        val itemLayoutId = registerLayoutPair(QidItemHolder::class.java, R.layout.base_qid_item)
        val normalLayoutPair = registerViewModeLayoutMapping(itemLayoutId, itemLayoutId)

        group = addHeaderGroup("", normalLayoutPair, config, null , "")

    }

    fun setAccountList(serverList : List<QidAccount>){
        // clearAllChild empties every group before refilling, so the list shows exactly the
        // accounts passed; each item is keyed by its account.
        clearAllChild()
        serverList.forEach{
            addItem(it.account,it,config, group)
        }
        notifyDataSetChanged()
    }
}
