/*
 * Decodes one popup entry in two passes: first the whole object into PopupBean with a plain Gson,
 * then its "data" array again into a list of the bean class picked by the entry's business string.
 * This lets the single data field of PopupBean carry differently shaped payloads.
 * PopupRepository.convertPopupBeans later casts that field back using the same business strings,
 * so the two switch tables must stay in step.
 */
package com.cyvonex.vipdodo.home.popup.model;

import com.google.gson.Gson;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.cyvonex.app.upgrade.net.beans.UpgradeInfoModel;
import com.cyvonex.vipdodo.home.popup.net.bean.FirmBean;
import com.cyvonex.vipdodo.home.popup.net.bean.PopupBean;
import com.cyvonex.vipdodo.home.popup.net.bean.PromotionBean;
import com.cyvonex.vipdodo.home.popup.net.bean.QrImgBean;
import com.cyvonex.vipdodo.home.popup.net.bean.VoucherBean;
import com.cyvonex.vipdodo.home.popup.net.bean.WorkOrderForSitBean;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import com.google.gson.reflect.TypeToken;

/**
 * Parses a popup entry and converts its "data" list according to the business type.
 */
public class PopupBeanDeserializer implements JsonDeserializer<PopupBean> {

  @Override
  public PopupBean deserialize(JsonElement jsonElement, Type type, JsonDeserializationContext jsonDeserializationContext)
      throws JsonParseException {
    if (jsonElement == null) {
      return null;
    }
    // This Gson has no adapter registered, so parsing PopupBean here does not call back into
    // deserialize.
    Gson gson = new Gson();
    //再转为具体的类型
    PopupBean bean = gson.fromJson(jsonElement, PopupBean.class);
    if (bean == null) {
      return null;
    }

    // getAsJsonObject throws IllegalStateException for a non-object element. A missing "data" key
    // gives null, and Gson turns null input into a null list.
    JsonElement data = jsonElement.getAsJsonObject().get("data");
    // A null business makes the string switch throw NullPointerException, which surfaces from
    // Gson's fromJson.
    switch (bean.getBusiness()) {
      case "workOrderForSit":
        // The parameterized ArrayList type tells Gson which element class to build, and the raw
        // List cast lets the typed list go into the shared data field.
        bean.setData((List) gson.fromJson(data, TypeToken.getParameterized(ArrayList.class, WorkOrderForSitBean.class).getType()));
        break;


      case "promotion":
        bean.setData((List) gson.fromJson(data, TypeToken.getParameterized(ArrayList.class, PromotionBean.class).getType()));
        break;
      case "voucher":
        bean.setData((List) gson.fromJson(data, TypeToken.getParameterized(ArrayList.class, VoucherBean.class).getType()));
        break;
      case "qrImg":
        bean.setData((List) gson.fromJson(data, TypeToken.getParameterized(ArrayList.class, QrImgBean.class).getType()));
        break;
      case "upgrade":
        bean.setData((List) gson.fromJson(data, TypeToken.getParameterized(ArrayList.class, UpgradeInfoModel.class).getType()));
        break;
      case "general":
        bean.setData((List) gson.fromJson(data, TypeToken.getParameterized(ArrayList.class, FirmBean.class).getType()));
        break;
      // An unknown business keeps the entry but drops its payload, and convertPopupBeans adds
      // nothing for it.
      default:
        bean.setData(null);
    }
    return bean;
  }
}
