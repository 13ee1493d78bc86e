/*
 * Builds the main side menu: once the view exists it creates the settings view model, wires each
 * menu entry to one shared click listener and keeps the erase-data button in a field. The listener
 * dispatches on the clicked view's id to share, rate, store, browser, feedback, Discord, consent
 * and account-erase actions, and sends an analytics event for most of them. The host calls
 * onOpened to decide whether the erase button shows. It can also register a Listener that is asked
 * to hide the menu before the rate dialog opens.
 */
package com.bratelio.sticker.moudle.main.menu;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProvider;

import com.calrolin.analysis.AnalysisManager;
import com.calrolin.common.appertizers.Logger;
import com.calrolin.derivative.DerivativeGPUrl;
import com.calrolin.platform.BaseFragment;
import com.calrolin.uc.UserCenter;
import com.dratetia.textsticker.R;
import com.bratelio.sticker.ads.cmp.CMPHelper;
import com.bratelio.sticker.data.config.ConfigLoader;
import com.bratelio.sticker.helper.WAHelper;
import com.bratelio.sticker.moudle.feedback.FeedbackEditActivity;
import com.bratelio.sticker.moudle.main.mine.viewmodel.SettingsViewModel;
import com.bratelio.sticker.rate.RateDialogFragment;
import com.bratelio.sticker.utils.AppExtKt;
import com.bratelio.sticker.utils.DebugUtils;
import com.bratelio.sticker.utils.UriUtils;

public class MenuFragment extends BaseFragment {
    private static final String TAG = "Main.Menu";
    private static final String PRIVACY_POLICY_LINK = "https://blog.app-site.example/general/privacy/";
    private static final String TOS_LINK = "https://blog.app-site.example/general/community-guidelines/";
    private static final String DISCORD_LINK = "https://discord.gg/EXAMPLE";

    /**
     * Optional host callback; it stays null until setListener is called, and rate checks it before
     * use.
     */
    private Listener listener;
    private SettingsViewModel model;
    /**
     * Set in initView and read by onOpened and the erase click, so both rely on the view having
     * been created.
     */
    private TextView deleteAccount;

    private void initView(View rootView) {
        rootView.findViewById(R.id.menu_share_app).setOnClickListener(mOnClickListener);
        rootView.findViewById(R.id.menu_rate).setOnClickListener(mOnClickListener);
        rootView.findViewById(R.id.menu_ad).setOnClickListener(mOnClickListener);
        rootView.findViewById(R.id.menu_tos).setOnClickListener(mOnClickListener);
        rootView.findViewById(R.id.menu_pp).setOnClickListener(mOnClickListener);
        rootView.findViewById(R.id.menu_about).setOnClickListener(mOnClickListener);
        rootView.findViewById(R.id.menu_feedback).setOnClickListener(mOnClickListener);
        rootView.findViewById(R.id.menu_discord).setOnClickListener(mOnClickListener);
        // The consent entry and its divider stay hidden unless CMPHelper reports consent handling
        // as enabled; only then is the entry wired to the listener.
        if (CMPHelper.isOpenCMP()) {
            rootView.findViewById(R.id.menu_cmp).setOnClickListener(mOnClickListener);
            rootView.findViewById(R.id.menu_cmp).setVisibility(View.VISIBLE);
            rootView.findViewById(R.id.menu_cmp_line).setVisibility(View.VISIBLE);
        }
        deleteAccount = rootView.findViewById(R.id.btEraseUserData);
        deleteAccount.setOnClickListener(mOnClickListener);
    }

    /**
     * Shared by the menu entries; it does nothing while the fragment has no host activity, because
     * most actions need one to start screens.
     */
    private final View.OnClickListener mOnClickListener = v -> {
        FragmentActivity activity = getActivity();
        if (activity == null) {
            return;
        }
        switch (v.getId()) {
            case R.id.menu_share_app:
                shareApp();
                break;
            case R.id.menu_rate:
                rate();
                break;
            case R.id.menu_ad:
                innerAd();
                break;
            case R.id.menu_tos:
                openBrowser(TOS_LINK);
                AnalysisManager.sendEvent("MainMenu_TOS_Click");
                break;
            case R.id.menu_pp:
                openBrowser(PRIVACY_POLICY_LINK);
                AnalysisManager.sendEvent("MainMenu_PP_Click");
                break;
            case R.id.menu_about:
                aboutUs();
                break;
            case R.id.menu_feedback:
                feedback();
                AnalysisManager.sendEvent("MainMenu_Feedback_Click");
                break;
            case R.id.menu_discord:
                toDiscord();
                AnalysisManager.sendEvent("MainMenu_Discord_Click");
                break;
            case R.id.menu_cmp:
                CMPHelper.showBySettingActivity(getActivity());
                AnalysisManager.sendEvent("MainMenu_CMP_Click");
                break;
            case R.id.menu_delete_account:
                openBrowser("https://app-site.example/user-remove.html?app=text");
                AnalysisManager.sendEvent("MainMenu_DeleteAccount_Click");
                break;
            // Hands the button, this fragment and the settings view model to the shared
            // erase-account handler.
            case R.id.btEraseUserData: {
                AppExtKt.deleteAccountClick(deleteAccount, this, model);
                break;
            }
            default:
                break;
        }

    };

    /**
     * Only records the analytics event; no screen is opened.
     */
    private void aboutUs() {
        AnalysisManager.sendEvent("MainMenu_About_Click");
    }

    private void feedback() {
        FeedbackEditActivity.open(requireContext());
    }

    /**
     * The host is asked to hide the menu first, then the rate dialog is shown with the second
     * argument set to true.
     */
    private void rate() {
        if (listener != null) {
            listener.onRequestHide();
        }
        RateDialogFragment.showRateDialog(getActivity(), true);
        AnalysisManager.sendEvent("MainMenu_Rate_Click");
    }

    /**
     * Opens the Discord link through a chooser titled with the discord string; any failure, such
     * as no app able to handle the intent, is logged rather than thrown.
     */
    private void toDiscord() {
        try {
            Uri uri = UriUtils.parse(DISCORD_LINK);
            Intent it = new Intent(Intent.ACTION_VIEW, uri);
            startActivity(Intent.createChooser(it, getResources().getString(R.string.discord)));
        } catch (Exception e) {
            Logger.e(TAG, e);
        }
    }

    private void shareApp() {
        WAHelper.sendWhatAppLink(getActivity(), null);
        AnalysisManager.sendEvent("MainMenu_Share_Click");
    }

    /**
     * Logs the click, then opens a store link built for a fixed package id, with UTM medium, term
     * (the app key string) and campaign that identify this menu as the source.
     */
    private void innerAd() {
        AnalysisManager.sendEvent("MainMenu_InnerAd_Click");
        DerivativeGPUrl.openGPByUrl(
                DerivativeGPUrl.obtainBuilder()
                        .setId("com.style.sticker")
                        .setUtmMedium("menu")
                        .setUtmTerm(getString(R.string.app_key))
                        .setUtmCampaign("main_menu")
                        .build());
    }

    /**
     * Any exception from parsing the URL or starting the view intent is swallowed, so a failed
     * link leaves the menu unchanged.
     */
    private void openBrowser(String url) {
        try {
            startActivity(new Intent(Intent.ACTION_VIEW, UriUtils.parse(url)));
        } catch (Exception ignore) {
        }
    }

    /**
     * Shows the erase button only when the remote config enables it and the user is logged in;
     * otherwise the button is set to GONE.
     */
    public void onOpened() {
        boolean enable = ConfigLoader.getInstance().getUserEraseUserConfig();
        if (!enable) {
            deleteAccount.setVisibility(View.GONE);
            return;
        }
        if (deleteAccount != null) {
            boolean isLogin = UserCenter.getInstance().isLogin();
            deleteAccount.setVisibility(isLogin ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Attaches the debug entry only when the fragment is attached and its layout contains the
        // super_entry view.
        if (getActivity() != null && getView() != null && getView().findViewById(R.id.super_entry) != null) {
            DebugUtils.setDebugEntry(getActivity(), getView().findViewById(R.id.super_entry));
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_main_menu, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The view model is created before initView, so the erase handler already has a model when
        // the button is first clicked.
        model = new ViewModelProvider(this).get(SettingsViewModel.class);
        initView(view);
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    public interface Listener {
        void onRequestHide();
    }
}
