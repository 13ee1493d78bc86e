/*
 * A bottom-sheet login dialog that feeds the views of its inflated layout to UserLoginBaseFragment
 * through overridden view properties, plus a four-page tip adapter for the pager. onCreate sets
 * the dialog style, onCreateDialog sets the keyboard mode and expands the sheet once shown, and
 * onCreateView inflates the binding. The view properties read that binding, so they return null
 * until onCreateView has run.
 */
package com.bratelio.sticker.base

import android.app.Dialog
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageButton
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.calrolin.libs.stickerpackuser.R
import com.calrolin.libs.stickerpackuser.databinding.UserLoginV2DialogBinding
import com.calrolin.libs.stickerpackuser.databinding.UserLoginV2DialogTipBinding
import com.calrolin.uikit.widget.ITextView

class UserLoginV2DialogFragment : UserLoginBaseFragment() {
    data class PageData(val icon:Int, val title:String)

    /**
     * Set in onCreateView and never cleared in this class; until it is set, every view property
     * below returns null.
     */
    private var binding: UserLoginV2DialogBinding? = null

    override fun getTheme(): Int {
        return super.getTheme()
    }

    override val anonymousBtn: View? get() {
        return binding?.anonymousBtn
    }

    /**
     * This layout gives the base class no close view, so this property is always null.
     */
    override val closeBtn: View? get() {
        return null
    }

    override val dotContainer: ViewGroup? get() {
        return binding?.dotContainer
    }

    override val googleBtn: View? get() {
        return binding?.googleBtn
    }

    override val loginContainer: ViewGroup? get() {
        return binding?.loginContainer
    }

    override val nameAnonymousBtn: View? get() {
        return binding?.anonyBtn
    }

    override val nameBackBtn: View? get() {
        return binding?.backBtn
    }

    override val nameBtn: View? get() {
        return binding?.nameBtn
    }

    /**
     * The base class's name-login button is the layout's testerBtn view.
     */
    override val nameLoginBtn: View? get() {
        return binding?.testerBtn
    }

    override val nameNameBorder: FrameLayout? get() {
        return binding?.userNameBorder
    }

    override val nameNameInput: EditText? get() {
        return binding?.userNameEt
    }

    override val namePasswordBorder: FrameLayout? get() {
        return binding?.passwordBorder
    }

    override val namePasswordInput: EditText? get() {
        return binding?.passwordEt
    }

    override val personalBtn: View? get() {
        return binding?.personalBtn
    }

    override val progressContainer: ViewGroup? get() {
        return binding?.progressContainer
    }

    override val testerContainer: ViewGroup? get() {
        return binding?.testerContainer
    }

    override val topCheck: ImageButton? get() {
        return binding?.topCheck
    }

    override val viewPageView: ViewPager2? get() {
        return binding?.viewPager
    }

    override val tosTip: ITextView? get() {
        return binding?.tosTip
    }

    /**
     * Each read builds a new list and a new adapter rather than reusing one. getString needs the
     * fragment attached to a context, or it throws IllegalStateException.
     */
    override val viewPagerAdapter: RecyclerView.Adapter<*> get() {
        val tmpList: List<PageData> = listOf(
            PageData(R.drawable.login_v2_tip_secure, getString(R.string.login_v2_tip_secure)),
            PageData(R.drawable.login_v2_tip_never_lose, getString(R.string.login_v2_tip_never_lose)),
            PageData(R.drawable.login_v2_tip_manage, getString(R.string.login_v2_tip_manage)),
            PageData(R.drawable.login_v2_tip_more, getString(R.string.login_v2_tip_more)),
        )
        return DialogPageAdapter(tmpList)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // setStyle only takes effect if it is called before the dialog is created, so it belongs
        // here rather than in onCreateDialog.
        setStyle(STYLE_NORMAL, R.style.LoginBottomStyle)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        // With ADJUST_RESIZE the window shrinks when the keyboard opens, so the name and password
        // fields can stay in view.
        dialog.window?.setSoftInputMode(SOFT_INPUT_ADJUST_RESIZE)
        // Fully expand the bottom sheet once the dialog is shown
        dialog.setOnShowListener { _ ->
            Handler(Looper.getMainLooper()).post {
                val bottomSheet =
                    (dialog as? BottomSheetDialog)?.findViewById<View>(R.id.design_bottom_sheet) as? FrameLayout
                bottomSheet?.let {
                    BottomSheetBehavior.from(it).apply {
                        state = BottomSheetBehavior.STATE_EXPANDED
                    }
                }
            }
        }
        return dialog
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // attachToRoot is false because the dialog fragment adds the returned root itself.
        binding = UserLoginV2DialogBinding.inflate(inflater, container, false)
        return binding?.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
    }




    class DialogPageViewHolder(parent: ViewGroup):
        RecyclerView.ViewHolder(
            LayoutInflater.from(parent.context)
                .inflate(R.layout.user_login_v2_dialog_tip, parent, false)
        ) {

        /**
         * Binds to the itemView that the constructor inflated, so no second inflation happens.
         */
        val binding: UserLoginV2DialogTipBinding = UserLoginV2DialogTipBinding.bind(itemView)

    }

    class DialogPageAdapter(private val iconTitleMap: List<PageData>): RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            // onCreateViewHolder only returns DialogPageViewHolder, so this check passes for every
            // holder this adapter creates.
            if (holder is DialogPageViewHolder) {
                holder.binding.apply {
                    // Positions follow list order. With the list from viewPagerAdapter, position 0
                    // shows the secure tip and position 3 the more tip.
                    val data = iconTitleMap[position]
                    iconIv.setImageResource(data.icon)
                    titleIv.text = data.title
                }
            }
        }

        override fun getItemCount(): Int {
            // The pager's page count is the list size, which is four for the list built in
            // viewPagerAdapter.
            return iconTitleMap.size
        }

        override fun onCreateViewHolder(
            parent: ViewGroup,
            viewType: Int
        ): RecyclerView.ViewHolder {
            return DialogPageViewHolder(parent)
        }

    }


}
