/*
 * Opens a page from a given view, with four kinds of show parameter: bill, basedata, dynamic form
 * and list. Each public method creates its parameter type and sets only what that type needs. Bill
 * and basedata pages then go through the private openBillPage, which sets the primary key and bill
 * status; BaseShowParameter is passed where a BillShowParameter is expected, so it must be a
 * subtype. Every path ends in show, which sets the form id, show type, custom params and close
 * callback, and then calls the view's showForm.
 */
package kd.scm.common.util;

import java.util.Map;

import kd.bos.base.BaseShowParameter;
import kd.bos.bill.BillOperationStatus;
import kd.bos.bill.BillShowParameter;
import kd.bos.form.CloseCallBack;
import kd.bos.form.FormShowParameter;
import kd.bos.form.IFormView;
import kd.bos.form.ShowType;
import kd.bos.list.ListShowParameter;

/**
 * @description 在视图中打开单据、基础资料、动态表单和列表页面
 */
public class OpenFormUtil {

    public static void openBillPage(IFormView view, String formId, Object pkId, BillOperationStatus status, ShowType showType,
                                    Map<String, Object> params, CloseCallBack closeCallBack) {
        openBillPage(view, new BillShowParameter(), formId, pkId, status, showType, params, closeCallBack);
    }

    public static void openBasePage(IFormView view, String formId, Object pkId, BillOperationStatus status, ShowType showType,
                                    Map<String, Object> params, CloseCallBack closeCallBack) {
        // Differs from openBillPage only in the parameter class, which the platform uses to tell a
        // basedata page from a bill page.
        openBillPage(view, new BaseShowParameter(), formId, pkId, status, showType, params, closeCallBack);
    }

    public static void openDynamicPage(IFormView view, String formId, ShowType showType, Map<String, Object> params,
                                       CloseCallBack closeCallBack) {
        show(view, new FormShowParameter(), formId, showType, params, closeCallBack);
    }

    /**
     * @param listFormId 列表表单，为空时为 bos_list
     */
    public static void openListPage(IFormView view, String billFormId, ShowType showType, Map<String, Object> params,
                                    String listFormId, CloseCallBack closeCallBack) {
        ListShowParameter parameter = new ListShowParameter();
        parameter.setBillFormId(billFormId);
        // Only null falls back to the platform list form bos_list; an empty string is passed on as
        // the form id.
        show(view, parameter, listFormId == null ? "bos_list" : listFormId, showType, params, closeCallBack);
    }

    private static void openBillPage(IFormView view, BillShowParameter parameter, String formId, Object pkId, BillOperationStatus status,
                                     ShowType showType, Map<String, Object> params, CloseCallBack closeCallBack) {
        parameter.setPkId(pkId);
        parameter.setBillStatus(status);
        show(view, parameter, formId, showType, params, closeCallBack);
    }

    private static void show(IFormView view, FormShowParameter parameter, String formId, ShowType showType, Map<String, Object> params,
                             CloseCallBack closeCallBack) {
        parameter.setFormId(formId);
        parameter.getOpenStyle().setShowType(showType);
        // A null map adds nothing. Given entries are copied into the custom params and overwrite
        // any entry with the same key.
        if (params != null) {
            parameter.getCustomParams().putAll(params);
        }
        // The callback is stored as given, null included; showForm comes last, so every setting
        // must be made before it.
        parameter.setCloseCallBack(closeCallBack);
        view.showForm(parameter);
    }
}
