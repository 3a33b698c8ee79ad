/*
 * Fetches the home-page popup list for a student and turns it into display models. getPopupList
 * requests raw JSON objects on the io scheduler. popupBeanParser then decodes each one with
 * PopupBeanDeserializer, so its data list is typed by business. popupListMapper passes the beans
 * to convertPopupBeans, which dispatches on the same business strings to the to* converters. The
 * result is a mixed list whose elements (a PromotionInfo list, CouponPopupInfo, QrImgBean,
 * WorkOrderForSitInfo, UpgradeInfo, FirmInfo) the subscriber must test by type. All members are
 * static and share no state. provideVoucher2 separately posts a voucher claim through
 * PopupService.
 */
package com.cyvonex.vipdodo.home.popup.net;

import android.text.TextUtils;

import com.dami.cyvonex.engine.network.response.CommonListResponse;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;
import com.cyvonex.app.net.api.NetClientFactory;
import com.cyvonex.app.net.api.ParentResponseWrapper;
import com.cyvonex.app.net.api.ParentResultProcessor;
import com.cyvonex.app.upgrade.model.UpgradeInfo;
import com.cyvonex.app.upgrade.net.beans.UpgradeInfoModel;
import com.cyvonex.vipdodo.home.popup.firm.FirmInfo;
import com.cyvonex.vipdodo.home.popup.itproblem.WorkOrderForSitInfo;
import com.cyvonex.vipdodo.home.popup.model.PopupBeanDeserializer;
import com.cyvonex.vipdodo.home.popup.net.bean.FirmBean;
import com.cyvonex.vipdodo.home.popup.net.bean.PopupBean;
import com.cyvonex.vipdodo.home.popup.net.bean.PromotionBean;
import com.cyvonex.vipdodo.home.popup.net.bean.QrImgBean;
import com.cyvonex.vipdodo.home.popup.net.bean.VoucherBean;
import com.cyvonex.vipdodo.home.popup.net.bean.WorkOrderForSitBean;
import com.cyvonex.vipdodo.home.popup.net.model.CouponPopupInfo;
import com.cyvonex.vipdodo.home.popup.net.model.PromotionInfo;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

import coursestatus.CourseServices;

/**
 * @Description 从网络获取并且解析弹窗数据
 */
public class PopupRepository {

    /**
     * Copies the voucher header and maps each coupon entry. It returns null when the bean is null,
     * when its list is missing or empty, or when every entry is null, so a caller never gets a
     * popup without coupons. For example, dataList [null, entry] yields one CouponInfo, while
     * [null] yields null.
     */
    public static CouponPopupInfo toCouponPopupInfo(VoucherBean voucherBean) {
        if (voucherBean == null || voucherBean.dataList == null || voucherBean.dataList.size() == 0) {
            return null;
        }

        CouponPopupInfo res = new CouponPopupInfo();
        res.bigTitle = voucherBean.bigTitle;
        // Source and target names differ here: mainTitle feeds mainDesc, viceTitle feeds subDesc,
        // buttonTitle feeds buttonContent and drawUrl feeds buttonUrl.
        res.mainDesc = voucherBean.mainTitle;
        res.subDesc = voucherBean.viceTitle;
        res.buttonContent = voucherBean.buttonTitle;
        res.buttonUrl = voucherBean.drawUrl;
        res.actionType = voucherBean.actionType;
        res.expiredTime = voucherBean.expiredTime;

        List<CouponPopupInfo.CouponInfo> couponInfos = new ArrayList<>();
        for (VoucherBean.DataList dataList : voucherBean.dataList) {
            // Null entries are skipped, which is why the final size check can still find an empty
            // list.
            if (dataList == null) {
                continue;
            }
            CouponPopupInfo.CouponInfo info = new CouponPopupInfo.CouponInfo();
            // outerName becomes name and userName becomes studentName, and the type label takes
            // its colours from backgroundColor and fontColor.
            info.name = dataList.outerName;
            info.studentName = dataList.userName;
            info.discountPrice = dataList.discountPrice;
            info.time = dataList.time;
            info.typeName = dataList.couponTypeName;
            info.typeNameBackgroundColor = dataList.backgroundColor;
            info.typeNameTextColor = dataList.fontColor;
            info.couponNo = dataList.couponNo;
            couponInfos.add(info);
        }
        res.couponInfoList = couponInfos;
        return res.couponInfoList.size() == 0 ? null : res;
    }

    /**
     * Maps promotion beans one to one, keeping their order. A null list gives null and an empty
     * list gives an empty list.
     */
    public static List<PromotionInfo> toPromotionInfoList(List<PromotionBean> data) {
        if (data == null) {
            return null;
        }

        List<PromotionInfo> dataList = new ArrayList<>();
        for (PromotionBean bean : data) {
            PromotionInfo promotionInfo = new PromotionInfo();
            promotionInfo.setAction(bean.getAction());
            // The bean's data value is what becomes the PromotionInfo url.
            promotionInfo.setUrl(bean.getData());
            promotionInfo.setVersion(bean.getVersion());
            //处理id为空的情况-改为0
            if (TextUtils.isEmpty(bean.getId())) {
                promotionInfo.setId("0");
            } else {
                promotionInfo.setId(bean.getId());
            }
            promotionInfo.setCode(bean.getCode());
            promotionInfo.setMatchUgId(bean.getMatchUgId());
            promotionInfo.settTraceId(bean.gettTraceId());
            promotionInfo.setCurrentTime(bean.getCurrentTime());
            promotionInfo.setShowInterval(bean.getShowInterval());
            promotionInfo.setShowType(bean.getShowType());
            dataList.add(promotionInfo);
        }
        return dataList;
    }

    /**
     * Null in gives null out, and the five fields are copied unchanged.
     */
    public static FirmInfo toFirmInfo(FirmBean bean) {
        if (bean == null) return null;
        FirmInfo firmInfo = new FirmInfo();
        firmInfo.title = bean.getTitle();
        firmInfo.textContent = bean.getTextContent();
        firmInfo.imageUrl = bean.getImageUrl();
        firmInfo.popupNum = bean.getPopupNum();
        firmInfo.bindingStatus = bean.isBindingStatus();
        return firmInfo;
    }


    /**
     * Null in gives null out, and the four strings are copied unchanged.
     */
    public static WorkOrderForSitInfo toWorkOrderForSitInfo(WorkOrderForSitBean bean) {
        if (bean == null) {
            return null;
        }
        WorkOrderForSitInfo firmInfo = new WorkOrderForSitInfo();
        firmInfo.title = bean.getTitle();
        firmInfo.subTitle = bean.getSubTitle();
        firmInfo.url = bean.getUrl();
        firmInfo.version = bean.getVersion();
        return firmInfo;
    }

    /**
     * Copies the three flags directly and normalises every string field, so a null or empty source
     * value becomes "". As a result, these setters never receive null. For example, a null
     * getApkMD5() is stored as "", and "abc" is kept.
     */
    public static UpgradeInfo toUpgradeInfo(UpgradeInfoModel upgradeInfo) {
        if (upgradeInfo == null) {
            return null;
        }
        UpgradeInfo upgradeInfo1 = new UpgradeInfo();
        upgradeInfo1.setTestVersion(upgradeInfo.isTestVersion());
        upgradeInfo1.setForceUpgrade(upgradeInfo.isForceUpgrade());
        upgradeInfo1.setSlientDownload(upgradeInfo.isSlientDownload());
        upgradeInfo1.setOs(TextUtils.isEmpty(upgradeInfo.getOs()) ? "" : upgradeInfo.getOs());
        upgradeInfo1.setData(TextUtils.isEmpty(upgradeInfo.getData()) ? "" : upgradeInfo.getData());
        upgradeInfo1.setApkMD5(TextUtils.isEmpty(upgradeInfo.getApkMD5()) ? "" : upgradeInfo.getApkMD5());
        upgradeInfo1.setApkSize(TextUtils.isEmpty(upgradeInfo.getApkSize()) ? "" : upgradeInfo.getApkSize());
        upgradeInfo1.setVersion(TextUtils.isEmpty(upgradeInfo.getVersion()) ? "" : upgradeInfo.getVersion());
        upgradeInfo1.setMessage(TextUtils.isEmpty(upgradeInfo.getMessage()) ? "" : upgradeInfo.getMessage());
        upgradeInfo1.setTitle(TextUtils.isEmpty(upgradeInfo.getTitle()) ? "" : upgradeInfo.getTitle());
        upgradeInfo1.setVersionName(TextUtils.isEmpty(upgradeInfo.getVersionName()) ? "" : upgradeInfo.getVersionName());
        upgradeInfo1.setTitleApkExist(TextUtils.isEmpty(upgradeInfo.getTitleApkExist()) ? "" : upgradeInfo.getTitleApkExist());
        upgradeInfo1.setRemindExpireSecs(TextUtils.isEmpty(upgradeInfo.getRemindExpireSecs()) ? "" : upgradeInfo.getRemindExpireSecs());
        upgradeInfo1.setNegativeBtnTitle(TextUtils.isEmpty(upgradeInfo.getNegativeBtnTitle()) ? "" : upgradeInfo.getNegativeBtnTitle());
        upgradeInfo1.setPositiveBtnTitle(TextUtils.isEmpty(upgradeInfo.getPositiveBtnTitle()) ? "" : upgradeInfo.getPositiveBtnTitle());
        upgradeInfo1.setNegativeBtnTitleApkExist(TextUtils.isEmpty(upgradeInfo.getNegativeBtnTitleApkExist()) ? "" : upgradeInfo.getNegativeBtnTitleApkExist());
        upgradeInfo1.setPositiveBtnTitleApkExist(TextUtils.isEmpty(upgradeInfo.getPositiveBtnTitleApkExist()) ? "" : upgradeInfo.getPositiveBtnTitleApkExist());
        return upgradeInfo1;
    }


    /**
     * Walks the beans in server order and appends display objects per recognised business.
     * promotion adds its whole converted list as one element, which is null if data was null.
     * voucher, workOrderForSit, upgrade and general convert only the first data item and skip null
     * or empty lists. qrImg adds every QrImgBean unconverted. For example, [qrImg with 2 items,
     * voucher with 1] gives [QrImgBean, QrImgBean, CouponPopupInfo]. Null beans and unknown
     * businesses add nothing. popupListMapper only passes a non-null, non-empty list.
     */
    public static List<Object> convertPopupBeans(List<PopupBean> popupBeanList) {
        List<Object> objectList = new ArrayList();
        for (PopupBean bean : popupBeanList) {
            if (bean == null) {
                continue;
            }
            String business = bean.getBusiness();
            if ("promotion".equals(business)) {
                objectList.add(toPromotionInfoList((List<PromotionBean>) bean.getData()));
            } else if ("voucher".equals(business)) {
                // The casts rely on PopupBeanDeserializer having built data with the element class
                // for this same business string.
                List<VoucherBean> dataList = (List<VoucherBean>) bean.getData();
                if (dataList != null && dataList.size() != 0) {
                    // toCouponPopupInfo may return null for a voucher with no usable coupons, and
                    // that null is still added.
                    objectList.add(toCouponPopupInfo(dataList.get(0)));
                }
            } else if ("qrImg".equals(business)) {
                List<QrImgBean> dataList = (List<QrImgBean>) bean.getData();
                if (dataList != null) {
                    objectList.addAll(dataList);
                }
            } else if ("workOrderForSit".equals(business)) {
                List<WorkOrderForSitBean> dataList = (List<WorkOrderForSitBean>) bean.getData();
                if (dataList != null && dataList.size() != 0) {
                    objectList.add(toWorkOrderForSitInfo(dataList.get(0)));
                }
            } else if ("upgrade".equals(business)) {
                List<UpgradeInfoModel> dataList = (List<UpgradeInfoModel>) bean.getData();
                if (dataList != null && dataList.size() != 0) {
                    objectList.add(toUpgradeInfo(dataList.get(0)));
                }
            } else if ("general".equals(business)) {
                List<FirmBean> dataList = (List<FirmBean>) bean.getData();
                if (dataList != null && dataList.size() != 0) {
                    objectList.add(toFirmInfo(dataList.get(0)));
                }
            }
        }
        return objectList;
    }


    /**
     * Null or empty parser output maps to null rather than an empty list, so subscribers must
     * handle a null emission.
     */
    public static Func1<List<PopupBean>, List<Object>> popupListMapper() {
        return new Func1<List<PopupBean>, List<Object>>() {
            @Override
            public List<Object> call(List<PopupBean> popupBeans) {
                if (popupBeans == null || popupBeans.isEmpty()) {
                    return null;
                }
                return convertPopupBeans(popupBeans);
            }
        };
    }

    /**
     * Decodes each non-null JSON object in the response data through PopupBeanDeserializer,
     * keeping order. A null response gives null, and beans the deserializer returns as null are
     * still added.
     */
    public static Func1<CommonListResponse<JsonObject>, List<PopupBean>> popupBeanParser() {
        return new Func1<CommonListResponse<JsonObject>, List<PopupBean>>() {

            @Override
            public List<PopupBean> call(CommonListResponse<JsonObject> listResponse) {
                if (listResponse == null) {
                    return null;
                }

                List<PopupBean> res = new ArrayList<>();
                for (JsonObject item : listResponse.getData()) {
                    if (item == null) {
                        continue;
                    }
                    // Registering the deserializer for PopupBean is what routes fromJson through
                    // the business-aware parsing instead of plain reflection.
                    Gson gson = new GsonBuilder().registerTypeAdapter(PopupBean.class, new PopupBeanDeserializer()).create();
                    // The object is serialised back to JSON text and parsed again, so the
                    // deserializer sees the whole entry including "data".
                    PopupBean bean = gson.fromJson(item.toString(), PopupBean.class);
                    res.add(bean);
                }
                return res;
            }
        };
    }

    /**
     * The parse step must run before the map step, because convertPopupBeans casts data that only
     * the deserializer has typed. subscribeOn(Schedulers.io()) moves the subscription off the
     * caller's thread, so a subscriber that updates views needs its own observeOn.
     */
    public static Observable<List<Object>> getPopupList(String studentId) {
        return CourseServices.courseNetService.getAppHomePagePopupListByStudent(studentId)
                .subscribeOn(Schedulers.io())
                .map(popupBeanParser())
                .map(popupListMapper());
    }

    /**
     * Each coupon number becomes its own couponNos query parameter, and processor receives the
     * result. The Subscription is discarded, so the call cannot be cancelled from here.
     */
    public static void provideVoucher2(String studentId, ArrayList<String> couponNo, ParentResultProcessor<String> processor) {
        NetClientFactory.getClient()
                .create(PopupService.class).provideVoucher(studentId, couponNo)
                .subscribe(processor);
    }

    /**
     * Treats both code 200 and code 0 as success: a response with code 0 is OK, and one with 500
     * is not.
     */
    public static class ResponseWrapper<T> extends ParentResponseWrapper<T> {
        @Override
        public boolean isOk() {
            return getCode() == 200 || getCode() == 0;
        }
    }
}
