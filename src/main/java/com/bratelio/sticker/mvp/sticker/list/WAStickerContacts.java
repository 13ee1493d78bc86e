/*
 * Defines the view, presenter and model contracts for a paged WASticker list: the view receives
 * load-start, loaded, changed and finished callbacks, the presenter binds an adapter and triggers
 * loads, and the model returns one list per call, with refresh flagging a restart.
 */
package com.bratelio.sticker.mvp.sticker.list;

import com.bratelio.sticker.moudle.base.FeedWAStickerItem;
import com.bratelio.sticker.mvp.base.impl.IBasePresenter;
import com.bratelio.sticker.mvp.base.impl.IBaseView;
import com.bratelio.sticker.mvp.sticker.adapter.StickerBaseAdapter;
import com.bratelio.sticker.pojo.WASticker;

import java.util.List;

public class WAStickerContacts {
    public interface WAStickerListUI extends IBaseView {
        void onDataChanged();
        void onDataLoaded(boolean hasData);
        void onDataLoadFinished();
        void onDataLoadStart(boolean refresh);
    }

    public interface WAStickerListPtr extends IBasePresenter {
        void openSticker(WASticker par);


        void bindAdapter(StickerBaseAdapter<FeedWAStickerItem> adapter);
        void loadData(boolean force, boolean refresh);

    }

    public interface WAStickerListMdl {
        List<WASticker> loadData(boolean refresh);
    }
}
