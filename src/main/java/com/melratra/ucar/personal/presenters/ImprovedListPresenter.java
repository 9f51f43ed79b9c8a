/*
 * Lets the user pick a truck component (block) of one type, first by brand and then by model, and
 * applies the choice. init fills the block list from MyUtils.blockMap, or fetches it and caches it
 * there. Brand names are deduplicated into one adapter. selectBrand filters the blocks with that
 * name into the second adapter, and selectBrand/selectModel keep selectBlock and the button text
 * current. confirm or searchUpdate then either returns the block to the caller as an activity
 * result or sends an updateConfig request. After that request it updates the cached current truck
 * and either returns a rescue id or opens a follow-up screen.
 */
package com.melratra.ucar.personal.presenters;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.RelativeSizeSpan;
import android.view.View;

import com.melratra.api.base.MySubscriber;
import com.melratra.api.base.Rsp;
import com.melratra.api.bean.auth.Auth;
import com.melratra.api.bean.truckInfo.Block;
import com.melratra.api.bean.truckInfo.BlockType;
import com.melratra.api.bean.truckInfo.TruckInfo;
import com.melratra.api.bean.truckInfo.UpdateConfigReq;
import com.melratra.ucar.personal.R;
import com.melratra.ucar.personal.adapter.ImprovedListAdapter;
import com.melratra.ucar.personal.contracts.ImprovedListContract;
import com.melratra.ucar.personal.model.TruckConfigModel;
import com.melratra.ucar.personal.model.interfaces.ITruckConfigModel;
import com.melratra.ucar.utils.AuthManager;
import com.melratra.ucar.utils.MyUtils;
import com.melratra.ucar.utils.RxSubscriber;
import com.melratra.ucar.utils.map.MyAddress;
import com.melratra.ucar.utils.okhttp.RxUtils;

import io.reactivex.Flowable;
import io.reactivex.functions.Function;
import io.reactivex.functions.Predicate;

import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EBean;
import org.androidannotations.annotations.RootContext;
import org.androidannotations.annotations.res.StringRes;

@EBean
public class ImprovedListPresenter implements ImprovedListContract.Presenter,
        ImprovedListAdapter.SelectBrandListener {
    @RootContext
    Activity mActivity;
    @Bean(TruckConfigModel.class)
    ITruckConfigModel configModel;
    /**
     * Format strings for the button: the first takes a brand name, the second a brand and a model
     * value.
     */
    @StringRes
    String per_improved_list_bottom, per_improved_list_bottom2;

    private ImprovedListContract.View view;
    private ImprovedListAdapter brandAdapter, modelAdapter;
    /**
     * All blocks of this blockType; the same list object is stored in MyUtils.blockMap, so it is
     * shared with other presenters using that cache.
     */
    private List<Block> list;
    private String msg;
    /**
     * Null until selectBrand or selectModel runs, so confirm depends on one of them having been
     * called; a brand-only selection holds just a name.
     */
    private Block selectBlock;
    private int blockType;
    private boolean fromTruckInfo;
    private MyAddress address;

    @Override
    public List<Block> getList() {
        return list;
    }

    @Override
    public String getMsg() {
        return msg;
    }

    @Override
    public Bundle getSearchBundle() {
        Bundle bundle = null;
        if (list != null && list.size() != 0) {
            bundle = new Bundle();
            ArrayList<Block> newArray = new ArrayList<>();
            newArray.addAll(list);
            bundle.putParcelableArrayList("list", newArray);
            bundle.putString("msg", msg);
        }
        return bundle;
    }


    @Override
    public void confirm(View anchor, String rescueId) {
        if (!TextUtils.isEmpty(selectBlock.getBlockName()) ||
                !TextUtils.isEmpty(selectBlock.getBlockId())) {
            update(selectBlock, anchor, rescueId);
        }
    }

    private void update(final Block block, final View anchor, final String rescueId) {
        // When opened from truck info, no request is made: the block and its type go back to the
        // caller and the screen closes.
        if (this.fromTruckInfo) {
            Intent intent = new Intent();
            intent.putExtra("blockType", blockType);
            intent.putExtra("block", block);
            mActivity.setResult(Activity.RESULT_OK, intent);
            MyUtils.finish(mActivity);
        } else {
            final Auth auth = AuthManager.geteAuth();
            if (auth == null) {
                view.toast(R.string.utils_error_unLogin);
            } else if (auth.getCurrentTruck() == null) {
                view.toast(R.string.utils_error_carInfo);
            } else {
                // Only the truck id and the fields for this blockType are set. Types 1 to 4 map to
                // engine, transmission, brake and bridge. Any other type sends just the truck id.
                UpdateConfigReq req = new UpdateConfigReq();
                req.setTruckId(auth.getCurrentTruck().getId());
                final String id = block.getBlockId();
                final String name = block.getBlockName();
                switch (blockType) {
                    case 1:
                        req.setEngineId(id);
                        req.setEngineName(name);
                        break;
                    case 2:
                        req.setTransId(id);
                        req.setTransName(name);
                        break;
                    case 3:
                        req.setBrakeId(id);
                        req.setBrakeName(name);
                        break;
                    case 4:
                        req.setBridgeId(id);
                        req.setBridgeName(name);
                        break;
                }
                RxUtils.observable(configModel.updateConfig(req))
                        .subscribe(new RxSubscriber<Rsp<TruckInfo>>(view, anchor) {
                            @Override
                            protected void next(Rsp<TruckInfo> rsp) {
                                // The cached current truck is replaced only if it is still the
                                // truck that was updated, compared by id.
                                if (auth.getCurrentTruck() != null
                                        && rsp.getData().getId().equals(auth.getCurrentTruck().getId())) {
                                    auth.setCurrentTruck(rsp.getData());
                                    AuthManager.cacheAuth(auth);
                                }
                                // A non-empty rescueId is handed back as the result. Without one,
                                // the next screen gets the brand name, address and block type.
                                if (!TextUtils.isEmpty(rescueId)) {
                                    Intent intent = new Intent();
                                    intent.putExtra("rescueId", rescueId);
                                    mActivity.setResult(Activity.RESULT_OK, intent);
                                } else {
                                    Bundle bundle = new Bundle();
                                    bundle.putString("brand", name);
                                    bundle.putParcelable("address", address);
                                    bundle.putInt("blockType", blockType);
                                    try {
                                        // The target class is looked up by name at run time. If it
                                        // is absent, the stack trace is printed and the screen
                                        // still finishes below.
                                        MyUtils.openActivity(mActivity, Class.forName("com.melratra.ucar.business.ui.repair.SelectBlockActivity_"),
                                                bundle);
                                    } catch (ClassNotFoundException e) {
                                        e.printStackTrace();
                                    }
                                }
                                mActivity.finish();
                            }
                        });
            }
        }
    }

    @Override
    public void searchUpdate(Block block, View anchor, String rescueId) {
        update(block, anchor, rescueId);
    }

    @Override
    public void init(ImprovedListContract.View view, int blockType, boolean fromTruckInfo, MyAddress address) {
        this.view = view;
        this.blockType = blockType;
        this.fromTruckInfo = fromTruckInfo;
        this.address = address;
        brandAdapter = new ImprovedListAdapter(mActivity, null, true, this);
        modelAdapter = new ImprovedListAdapter(mActivity, null, false, this);
        view.setAdapter(brandAdapter, modelAdapter);
        // A cache hit skips the network; getData fills the same cache, so a later init for this
        // type uses it.
        list = MyUtils.blockMap.get(blockType);
        if (list != null)
            filterBrandData();
        else
            getData();
        if (blockType == 3)
            msg = "前桥";
        else if (blockType == 4)
            msg = "中后桥";
        else
            msg = BlockType.getBlockName(blockType);
        view.setMsg(msg);
    }

    public void getData() {
        // Responses with no data are ignored and leave the list and cache unchanged.
        RxUtils.observable(configModel.findBlockByBlockType(blockType))
                .subscribe(new RxSubscriber<Rsp<List<Block>>>(view) {
                    @Override
                    protected void next(Rsp<List<Block>> listRsp) {
                        if (listRsp != null && listRsp.getData() != null) {
                            list = listRsp.getData();
                            MyUtils.blockMap.put(blockType, list);
                            filterBrandData();
                        }
                    }
                });
    }

    private void filterBrandData() {
        // Keeps the first block for each block name. For names [A, A, B] the brand list is [first
        // A, B]. The key function also clears the check flag on every block it sees, duplicates
        // included, so no brand starts selected.
        Flowable.fromIterable(list)
                .distinct(new Function<Block, String>() {
                    @Override
                    public String apply(Block block) throws Exception {
                        block.setCheck(false);
                        return block.getBlockName();
                    }
                })
                .toList()
                .toFlowable()
                .compose(MyUtils.<List<Block>>applySchedulers())
                .subscribe(new MySubscriber<List<Block>>(view) {
                    @Override
                    protected void next(List<Block> blocks) {
                        brandAdapter.setList(blocks);
                    }
                });
    }

    private void filterModel(final String blockName) {
        // Collects every block whose name equals the chosen brand and clears their check flags
        // before showing them as models.
        Flowable.fromIterable(list)
                .filter(new Predicate<Block>() {
                    @Override
                    public boolean test(Block block) throws Exception {
                        return block.getBlockName().equals(blockName);
                    }
                })
                .toList()
                .toFlowable()
                .compose(MyUtils.<List<Block>>applySchedulers())
                .subscribe(new MySubscriber<List<Block>>(view) {
                    @Override
                    protected void next(List<Block> blocks) {
                        for (Block block : blocks) block.setCheck(false);
                        modelAdapter.setList(blocks);
                    }
                });
    }

    @Override
    public void selectBrand(String blockName) {
        selectBlock = new Block();
        selectBlock.setBlockName(blockName);
        filterModel(blockName);
        setBtnText(blockName, null);
        view.displayModel();
    }

    @Override
    public void selectModel(Block block) {
        selectBlock = block;
        setBtnText(block.getBlockName(), block.getBlockType());
    }

    private void setBtnText(String brandName, String modelName) {
        String msg;
        if (modelName == null)
            msg = String.format(per_improved_list_bottom, brandName);
        else
            msg = String.format(per_improved_list_bottom2, brandName, modelName);
        SpannableString span = new SpannableString(msg);
        int length = span.length();
        // Scales the text from index 2 to the end to 70% size, leaving the first two characters at
        // full size; for a 10-character message, characters 2 to 9 are shrunk.
        span.setSpan(new RelativeSizeSpan(0.7f), 2, length, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        view.setBtnText(span);
    }

}
