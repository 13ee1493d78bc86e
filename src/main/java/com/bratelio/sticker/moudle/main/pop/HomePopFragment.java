/*
 * Builds the list of cards shown in the home pop screen and handles taps on them. On each resume a
 * background task assembles local cards from the app config, stored pack, sticker and status data,
 * and the member and invite-dot state. It may insert a cached native ad, then posts the list to
 * the UI thread for the adapter. A shared atomic loading flag allows only one build at a time; it
 * is set in the background task and cleared on the UI thread once the results are applied. Card
 * and item taps go through one listener that records analytics and then opens a screen chosen by
 * card type or routes the card's action URI.
 */
package com.bratelio.sticker.moudle.main.pop;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.calrolin.common.utils.TaskUtils;
import com.calrolin.uc.UserCenter;
import com.bratelio.sticker.R;
import com.bratelio.sticker.moudle.maker.pack.connect.PackEditPageActivity;
import com.bratelio.sticker.moudle.maker.sticker.StickerEditorChooserActivity;
import com.bratelio.sticker.moudle.maker.text.TextMakerActivity;
import com.bratelio.sticker.moudle.preset.PresetActivity;
import com.bratelio.sticker.pack.PackManager;
import com.bratelio.sticker.pojo.OnlineCard;
import com.bratelio.sticker.pojo.OnlineCardItem;
import com.bratelio.sticker.pojo.StickerPack;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import ad.NativeAd;

import adapter.CardAdapter;

import adcache.AdCache;

import app.AppContext;

import base.BaseFragment;

import config.AppConfig;

import data.HomePopData;

import global.Configs;

import helper.DotManager;
import helper.InviteHelper;

import item.BaseItem;

import listener.CardClickListener;

import market.StoreLauncher;

import model.AdItemData;
import model.CardItemData;

import params.ParamsBuilder;

import route.ActionRouter;
import route.PackLauncher;

import stats.Analytics;

import task.BackgroundTask;
import task.MainTask;

import utils.CollectionUtils;
import utils.StringUtils;
import utils.UriUtils;

public class HomePopFragment extends BaseFragment {
    private RecyclerView recyclerView;

    private CardAdapter adapter;

    private AtomicBoolean loading = new AtomicBoolean(false);
    /**
     * Handles both whole-card taps and taps on items inside a card; the adapter receives it in
     * initRecyclerView.
     */
    private final CardClickListener cardClickListener = new CardClickListener() {
        @Override
        public void onCardClick(CardItemData cardItem) {
            final OnlineCard card = cardItem.getCard();

            Analytics.track("MainPop_Card_Click");
            // Types 501 to 504 return right after their own handling, so their card action is
            // never routed. Types 506, 507, 509 and any other type break instead and fall through
            // to the action routing below.
            switch (cardItem.getType()) {
                case 501:
                case 502:
                    PresetActivity.start(getActivity(), "MainPop");
                    return;
                case 503:
                    DotManager.setDot(0, 1);
                    InviteHelper.invite(AppContext.get(), UserCenter.getInstance().getCurrentUser());
                    Analytics.track("MainPop_Join_Click");
                    return;
                case 504:
                    // Falls back to the application context so the pack can still be opened when
                    // the fragment is no longer attached to an activity.
                    Context context = (getActivity() != null ? getActivity() : AppContext.get());
                    // Reads the unlock pack info again at tap time rather than using the copy read
                    // when the card was built; if it is now null the tap does nothing.
                    Pair<String, String> packInfo = HomePopData.getUnlockPackInfo();
                    if (packInfo != null) {
                        PackLauncher.open(context, packInfo.first, "home_pop");
                    }
                    return;
                case 506:
                    Analytics.track("MainPop_Sticker_Make");
                    PackEditPageActivity.start(AppContext.get(), "Pop");
                    break;
                case 507:
                    StoreLauncher.openAppPage(getActivity(), AppContext.get().getPackageName());
                    break;
                case 509:
                    Analytics.track("MainPop_Status_Show");
                    break;
                default:
                    break;
            }

            // Reached only by types that break out of the switch; a card with an empty action only
            // gets the type-specific handling above.
            if (!StringUtils.isEmpty(card.getAction())) {
                Bundle bundle = new Bundle();
                bundle.putString("title", card.getTitle());
                ActionRouter.openWithExtras(getActivity(), UriUtils.parse(card.getAction()), "Home", bundle);
            }

        }

        @Override
        public void onItemClick(CardItemData cardItem, OnlineCardItem cardCommon) {
            // Items of a 501 card are identified by an "action_id" extra that holds a layout view
            // id; values of zero or below are ignored.
            if (cardItem.getType() == 501) {
                if (cardItem.getIntExtra("action_id", 0) <= 0) {
                    return;
                }

                if (getActivity() == null) {
                    return;
                }

                Intent intent = null;
                String action = "";
                // Text, mask and meme build an intent that is started below; gallery starts its
                // page directly, so intent stays null for it. An unknown id leaves both action and
                // intent empty, so nothing is tracked or started.
                switch (cardItem.getIntExtra("action_id", 0)) {
                    case R.id.layout_text:
                        action = "text";
                        intent = new Intent(getActivity(), TextMakerActivity.class);
                        break;
                    case R.id.layout_mask:
                        action = "mask";
                        intent = new Intent(getActivity(), StickerEditorChooserActivity.class);
                        intent.putExtra("type", 1);
                        break;
                    case R.id.layout_meme:
                        action = "meme";
                        intent = new Intent(getActivity(), StickerEditorChooserActivity.class);
                        intent.putExtra("type", 0);
                        break;
                    case R.id.layout_galley:
                        action = "gallery";
                        PackEditPageActivity.start(getActivity(), "Pop");
                        break;
                    default:
                        break;
                }

                if (!StringUtils.isEmpty(action)) {
                    Analytics.trackWithParams("MainPop_Card_Tool_Click", ParamsBuilder.create().put("action", action).build());
                }

                if (intent != null) {
                    // Any exception thrown while starting the activity is caught, so the tap does
                    // nothing instead of crashing.
                    try {
                        getActivity().startActivity(intent);
                    } catch (Exception e) {

                    }
                }
                return;
            }

            // Every other card type opens the tapped item's own action URI, not the card's action.
            Analytics.track("MainPop_Card_Item_Click");
            ActionRouter.open(getActivity(), UriUtils.parse(cardCommon.getAction()), "Home");
        }
    };
    
    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume with refreshFirst true, so each return to the screen replaces the
        // whole list rather than appending to it.
        loadCards("OnShow",true,false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The adapter must exist before onResume triggers loadCards, because the UI tasks it posts
        // call the adapter directly.
        initRecyclerView(view);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_recview_main, container, false);
    }


    private void initRecyclerView(View parentView) {
        recyclerView = parentView.findViewById(R.id.recyclerview);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false);
        recyclerView.setLayoutManager(linearLayoutManager);
        adapter = new CardAdapter(getLayoutInflater(), cardClickListener);
        // Inflated against the RecyclerView for its layout params but not attached, because the
        // adapter adds it as a footer.
        View view = getLayoutInflater().inflate(R.layout.view_main_pop_bottom, recyclerView, false);
        adapter.addFooter(view);
        recyclerView.setAdapter(adapter);
        adapter.setState(1);
        adapter.setState(2);
    }

    /**
     * 加载卡片数据
     */
    private void loadCards(String reason, boolean refreshFirst, boolean refreshAlways) {
        TaskUtils.runInBackground(new BackgroundTask() {
            @Override
            public void run() {
                // Only one build runs at a time. If a build is already in flight this call is
                // dropped rather than queued. The flag is cleared in updateCards on the UI thread.
                if (!loading.compareAndSet(false, true)) {
                    return;
                }
                showLoadingState(refreshFirst);

                List<OnlineCard> listLocal = new ArrayList<>();

                AppConfig config = Configs.current;
                // The 501 and 506 cards are added only when the config is neither restricted nor
                // simplified.
                if (!config.isRestricted() && !config.isSimplified()) {
                    listLocal.add(new OnlineCard(501));
                }


                StickerPack localPack = HomePopData.getLocalPack();
                if (localPack != null) {
                    OnlineCard onlineCard = new OnlineCard(505);
                    onlineCard.getExtrasData().putExtra("local_pack", localPack);
                    listLocal.add(onlineCard);
                }

                Pair<String, String> packInfo = HomePopData.getUnlockPackInfo();
                if (packInfo != null) {
                    OnlineCard onlineCardPack = new OnlineCard(504);
                    StickerPack stickerPack = PackManager.getPack(AppContext.get(), packInfo.first);
                    // The card label is a formatted string that includes the name of the pack
                    // looked up by the first value of the pair. The second value is used as the
                    // title image URL.
                    onlineCardPack.setName(AppContext.get().getString(R.string.unlockker_home_door, stickerPack.getName()));
                    onlineCardPack.setTitleImageUrl(packInfo.second);
                    listLocal.add(onlineCardPack);
                }

                if (!config.isRestricted() && !config.isSimplified()) {
                    List<String> stickers = HomePopData.getLocalStickerIds();
                    // Needs at least three local sticker ids; with two or fewer no 506 card is
                    // added.
                    if (CollectionUtils.size(stickers) >= 3) {
                        OnlineCard onlineCard = new OnlineCard(506);
                        onlineCard.getExtrasData().putExtra("local_sticker_ids", stickers);
                        listLocal.add(onlineCard);
                    }
                }

                List<String> statusList = HomePopData.getStatusPaths();
                if (!CollectionUtils.isEmpty(statusList)) {
                    OnlineCard onlineCard = new OnlineCard(509);
                    onlineCard.getExtrasData().putExtra("local_status_pathes", statusList);
                    listLocal.add(onlineCard);
                }


                // The 503 card appears only while dot 0 is set and the current user is not a
                // member. Tapping it clears that dot through setDot(0, 1).
                if (DotManager.hasDot(0) && !UserCenter.getInstance().isMember()) {
                    listLocal.add(new OnlineCard(503));
                }


                // The 502 and 507 cards are always added last, so the list is never empty before
                // the ad step.
                listLocal.add(new OnlineCard(502));

                listLocal.add(new OnlineCard(507));

                List<BaseItem> cards = new ArrayList<>();
                for (OnlineCard card : listLocal) {
                    cards.add(new CardItemData(card));
                }

                // The ad is added only if the cached "mp1" ad exists and reports ready.
                NativeAd nativeShowedAd = AdCache.get("mp1");
                if (nativeShowedAd != null && nativeShowedAd.isReady()) {
                    // Inserts the ad at index 3 at most. With six cards it becomes the fourth
                    // entry; with two cards min(3, 2) = 2 appends it at the end.
                    cards.add(Math.min(3, cards.size()), new AdItemData(nativeShowedAd));
                }


                updateCards(cards, refreshFirst);

            }
        }, 0L);
    }


    /**
     * Posts the adapter state change to the UI thread because it is called from the background
     * task.
     */
    private void showLoadingState(boolean refreshFirst) {
        TaskUtils.runOnUi(new MainTask() {
            @Override
            public void execute() {
                adapter.setState(2);
            }
        }, 0L, 0L);
    }


    /**
     * Applies the built list on the UI thread and clears the loading flag there, so a new load can
     * start only after the adapter has been updated.
     */
    private void updateCards(final List<BaseItem> cards, final boolean refreshFirst) {
        TaskUtils.runOnUi(new MainTask() {
            @Override
            public void execute() {
                adapter.setState(4);
                loading.set(false);
                // With refreshFirst and an empty list the adapter is just cleared. Without
                // refreshFirst the cards are appended and only the additions are notified.
                // Otherwise the old data is replaced and a full refresh is notified.
                if (refreshFirst && cards.isEmpty()) {
                    adapter.clearData();
                    adapter.notifyDataSetChanged();
                } else if (!refreshFirst) {
                    adapter.addData(cards);
                    adapter.notifyDataAdded(cards);
                } else {
                    adapter.clearData();
                    adapter.addData(cards);
                    adapter.notifyDataSetChanged();
                }
            }
        }, 0L, 0L);
    }


}
