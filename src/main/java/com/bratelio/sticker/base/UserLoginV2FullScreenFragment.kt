/*
 * Shows the login screen as a full-screen bottom-sheet dialog, with a ViewPager of animated tips
 * above the login buttons. onCreate sets the dialog style and onCreateView inflates the binding.
 * onCreateDialog and onViewCreated then force the sheet to stay expanded, fill the screen and keep
 * clear of the bottom insets. The base fragment gets its views through the overridden getters,
 * which read from the single binding field and return null until onCreateView has run.
 */
package com.bratelio.sticker.base

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageButton
import androidx.core.view.ViewCompat
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.calrolin.libs.stickerpackuser.R
import com.calrolin.libs.stickerpackuser.databinding.UserLoginV2FullscreenBinding
import com.calrolin.libs.stickerpackuser.databinding.UserLoginV2FullscreenTipBinding
import com.calrolin.uikit.widget.ITextView

class UserLoginV2FullScreenFragment: UserLoginBaseFragment() {

    /**
     * One tip page: icon is an animation asset name passed to setAnimation, and title is
     * already-resolved text.
     */
    data class PageData(val icon: String, val title: String)

    private var binding: UserLoginV2FullscreenBinding? = null

    /**
     * Builds a new page list and adapter on every read, and getString needs the fragment attached
     * to a context. Page order here is the order the pager shows.
     */
    override val viewPagerAdapter: RecyclerView.Adapter<out RecyclerView.ViewHolder> get() {
        val pages = listOf(
            PageData("user_login_v2_secure.json", getString(R.string.login_v2_tip_secure)),
            PageData("user_login_v2_never_lose.json", getString(R.string.login_v2_tip_never_lose)),
            PageData("user_login_v2_manage.json", getString(R.string.login_v2_tip_manage)),
            PageData("user_login_v2_work.json", getString(R.string.login_v2_tip_more))
        )
        return DialogPageAdapter(pages)
    }

    /**
     * Inflates the tip layout without attaching it, as RecyclerView requires, and binds it once
     * per holder so rebinding reuses the same view lookups.
     */
    class DialogPageViewHolder(parent: ViewGroup): RecyclerView.ViewHolder(
        LayoutInflater.from(parent.context).inflate(R.layout.user_login_v2_fullscreen_tip, parent, false)
    ) {
        val binding = UserLoginV2FullscreenTipBinding.bind(itemView)
    }

    class DialogPageAdapter(private val iconTitleMap: List<PageData>): RecyclerView.Adapter<RecyclerView.ViewHolder>() {

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            return DialogPageViewHolder(parent)
        }

        /**
         * Any holder that is not a DialogPageViewHolder is left untouched. Position indexes
         * straight into the page list, so it must be below getItemCount.
         */
        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            when (holder) {
                is DialogPageViewHolder-> {
                    with(holder.binding) {
                        val map = iconTitleMap[position]
                        iconIv.setAnimation(map.icon)
                        titleIv.setText(map.title)
                    }
                }
            }
        }

        override fun getItemCount(): Int {
            return iconTitleMap.size
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Must run before the dialog is created so that the theme applies to the dialog built in
        // onCreateDialog.
        setStyle(STYLE_NORMAL, R.style.V2Login_FullScreenDialog)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = UserLoginV2FullscreenBinding.inflate(inflater, container, false)
        return binding?.root
    }

    /**
     * The cast assumes the base class creates a BottomSheetDialog; any other dialog type throws
     * here.
     */
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return super.onCreateDialog(savedInstanceState).also { dg ->
            (dg as BottomSheetDialog).also {
                it.window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)
                // The sheet view exists only once the dialog is shown. If it is missing, the
                // behavior keeps its defaults. skipCollapsed stops the sheet resting half-open,
                // and disabling drag stops the user swiping it away.
                it.setOnShowListener { _ ->
                    val bottomSheet = it.findViewById<View>(com.google.android.material.R.id.design_bottom_sheet) ?: return@setOnShowListener
                    val bottomSheetBehavior = BottomSheetBehavior.from(bottomSheet)
                    bottomSheetBehavior.skipCollapsed = true
                    bottomSheetBehavior.isDraggable = false
                }
                it.window?.setBackgroundDrawable(requireContext().getDrawable(R.drawable.login_v2_fullscreen_bg_top))
            }
        }
    }

    /**
     * view.parent is the bottom-sheet container. Expanding it and setting MATCH_PARENT makes the
     * sheet fill the window instead of sizing to its content.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        (view.parent as View).also { p ->
            BottomSheetBehavior.from(p).also {
                it.peekHeight = BottomSheetBehavior.PEEK_HEIGHT_AUTO
                it.state = BottomSheetBehavior.STATE_EXPANDED
            }
            p.layoutParams = p.layoutParams.apply {
                height = ViewGroup.LayoutParams.MATCH_PARENT
            }
        }

        // Pushes the sheet container up by the bottom system inset. For example, an 800 px
        // keyboard inset gives an 800 px bottom margin, and a 0 inset resets it. The insets are
        // returned unconsumed so child views still receive them.
        ViewCompat.setOnApplyWindowInsetsListener(view) { v, insets ->
            val bottomInset = insets.systemWindowInsetBottom
            (v.parent as View).also {
                (it.layoutParams as ViewGroup.MarginLayoutParams).also {p->
                    p.bottomMargin = bottomInset
                }
                v.parent.requestLayout()
            }
            insets
        }
    }

    /**
     * Like every getter below, this reads from the binding and returns null before onCreateView,
     * so the base class must tolerate null.
     */
    override val closeBtn: View? get() {
        return binding?.closeBtn
    }

    override val googleBtn: View? get() {
        return binding?.googleBtn
    }

    override val personalBtn: View? get() {
        return binding?.personalBtn
    }

    override val anonymousBtn: View? get() {
        return binding?.anonymousBtn
    }

    override val loginContainer: ViewGroup? get() {
        return binding?.loginContainer
    }

    override val testerContainer: ViewGroup? get() {
        return binding?.testerContainer
    }

    override val progressContainer: ViewGroup? get() {
        return binding?.progressContainer
    }

    override val tosTip: ITextView? get() {
        return binding?.tosTip
    }

    override val viewPageView: ViewPager2? get() {
        return binding?.viewPager
    }

    override val dotContainer: ViewGroup? get() {
        return binding?.dotContainer
    }

    override val topCheck: ImageButton? get() {
        return binding?.topCheck
    }

    /**
     * The name-login getters map to binding fields whose names differ: nameAnonymousBtn returns
     * anonyBtn and nameLoginBtn returns testerBtn.
     */
    override val nameAnonymousBtn: View? get() {
        return binding?.anonyBtn
    }

    override val nameLoginBtn: View? get() {
        return binding?.testerBtn
    }
    override val nameBackBtn: View? get() {
        return binding?.backBtn
    }
    override val nameBtn: View? get() {
        return binding?.nameBtn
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
    override val nameNameBorder: FrameLayout? get() {
        return binding?.userNameBorder
    }
}
