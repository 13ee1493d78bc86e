/*
 * Login bottom sheet that inflates DialogUserLoginBinding and passes its views to
 * UserLoginBaseFragment through the overridden view properties. Each property reads the binding,
 * so it returns null before onCreateView and after onDestroyView. The mode is read only in
 * onViewCreated, after the base has run, so setMode must come before the view is created. The
 * intro pager is filled by a small adapter over four fixed pages, each an icon with text.
 */
package com.bratelio.sticker.base

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageButton
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.calrolin.libs.stickerpackuser.R
import com.calrolin.libs.stickerpackuser.StickerPackUserRCConfig
import com.calrolin.libs.stickerpackuser.databinding.DialogUserLoginBinding
import com.calrolin.libs.stickerpackuser.databinding.PageUserLoginTipBinding
import com.calrolin.uikit.widget.ITextView

const val LOGIN_RETURN_MINE_TAG = "LOGIN_RETURN_MINE_TAG"
const val UPDATE_USER_INFO = "UPDATE_USER_INFO"

/**
 * Bottom-sheet form of the login screen, opened by UserCenter.startLogin with a LoginConfig.MODE_*
 * style. Sign-in itself is done by UserLoginBaseFragment; this class only supplies the views.
 */
class UserLoginBottomSheet : UserLoginBaseFragment() {

    /**
     * One intro page: a drawable resource id and its title text, already resolved.
     */
    data class PageData(val icon: Int, val title: String)

    private var binding: DialogUserLoginBinding? = null

    /**
     * Not kept in arguments or saved state, so a sheet recreated by the system falls back to
     * MODE_DEFAULT.
     */
    private var mode = LoginConfig.MODE_DEFAULT

    /**
     * One of LoginConfig.MODE_*: which of the personal and anonymous choices the sheet offers.
     */
    fun setMode(mode: Int) {
        this.mode = mode
    }

    override val closeBtn: View?
        // This layout has no close button.
        get() = null
    override val viewPageView: ViewPager2?
        get() = binding?.viewPager
    override val dotContainer: ViewGroup?
        get() = binding?.dotContainer
    /**
     * Builds a new adapter on each read and calls getString, so it needs an attached context. The
     * four pages appear in the order listed.
     */
    override val viewPagerAdapter: RecyclerView.Adapter<*>
        get() = SheetPageAdapter(
            listOf(
                PageData(R.drawable.login_v2_tip_secure, getString(R.string.login_v2_tip_secure)),
                PageData(R.drawable.login_v2_tip_never_lose, getString(R.string.login_v2_tip_never_lose)),
                PageData(R.drawable.login_v2_tip_manage, getString(R.string.login_v2_tip_manage)),
                PageData(R.drawable.login_v2_tip_more, getString(R.string.login_v2_tip_more)),
            )
        )
    override val googleBtn: View?
        get() = binding?.googleBtn
    override val personalBtn: View?
        // The "use without login" button is the personal choice (click type 3).
        get() = binding?.clDiyBtnWithoutLogin
    override val anonymousBtn: View?
        get() = binding?.anonymousBtn
    override val nameBtn: View?
        get() = binding?.nameBtn
    override val tosTip: ITextView?
        get() = binding?.tosTip
    override val topCheck: ImageButton?
        get() = binding?.topCheck
    override val loginContainer: ViewGroup?
        get() = binding?.loginContainer
    override val testerContainer: ViewGroup?
        get() = binding?.testerContainer
    override val nameBackBtn: View?
        get() = binding?.backBtn
    override val nameNameInput: EditText?
        get() = binding?.userNameEt
    override val namePasswordInput: EditText?
        get() = binding?.passwordEt
    override val nameNameBorder: FrameLayout?
        get() = binding?.userNameBorder
    override val namePasswordBorder: FrameLayout?
        get() = binding?.passwordBorder
    override val nameLoginBtn: View?
        get() = binding?.testerBtn
    override val nameAnonymousBtn: View?
        get() = binding?.anonyBtn
    override val progressContainer: ViewGroup?
        get() = binding?.progressContainer

    override fun getTheme(): Int {
        return R.style.AppBottomSheetDialogTheme
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = DialogUserLoginBinding.inflate(inflater, container, false)
        return binding?.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The base sets the choices from its scene; the style given by the caller decides here.
        val withAnonymous = mode == LoginConfig.MODE_WITH_ANONYMOUS || mode == LoginConfig.MODE_ANONYMOUS_NO_PERSONAL
        val withPersonal = mode == LoginConfig.MODE_WITH_PERSONAL || mode == LoginConfig.MODE_WITH_ANONYMOUS
        // The anonymous button also needs StickerPackUserRCConfig.enableAnonymous() to be true;
        // otherwise it stays hidden whatever the mode.
        anonymousBtn?.visibility =
            if (withAnonymous && StickerPackUserRCConfig.enableAnonymous()) View.VISIBLE else View.GONE
        personalBtn?.visibility = if (withPersonal) View.VISIBLE else View.GONE
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Runs after super, so the view properties still return the views while the base tears
        // down.
        binding = null
    }

    class SheetPageViewHolder(parent: ViewGroup) : RecyclerView.ViewHolder(
        LayoutInflater.from(parent.context).inflate(R.layout.page_user_login_tip, parent, false)
    ) {
        /**
         * Binds to the item view inflated in the constructor call, giving typed access to iconIv
         * and titleIv.
         */
        val binding: PageUserLoginTipBinding = PageUserLoginTipBinding.bind(itemView)
    }

    class SheetPageAdapter(private val pages: List<PageData>) : RecyclerView.Adapter<SheetPageViewHolder>() {
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SheetPageViewHolder {
            return SheetPageViewHolder(parent)
        }

        override fun onBindViewHolder(holder: SheetPageViewHolder, position: Int) {
            // The pager passes positions from 0 to one less than getItemCount, so the index stays
            // within the list.
            val data = pages[position]
            holder.binding.iconIv.setImageResource(data.icon)
            holder.binding.titleIv.text = data.title
        }

        override fun getItemCount(): Int {
            return pages.size
        }
    }
}
