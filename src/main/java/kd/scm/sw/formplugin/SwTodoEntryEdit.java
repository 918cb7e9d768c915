/*
 * Loads a to-do detail grid from a JSON list handed in through the form's custom parameters, then
 * opens the page behind the selected row when the "viewdetail" or "viewmore" operation runs.
 * Before either operation, the current row supplies an entity key and record id. A per-entity card
 * config from the "cardEntrys" parameter may add page parameters and swap the entity key. The page
 * then opens as a new tab in the parent view with a close callback. The grid has to be loaded
 * before an operation can find a row to act on.
 */
package kd.scm.sw.formplugin;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.TypeReference;

import java.util.EventObject;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

import kd.bos.bill.BillOperationStatus;
import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.serialization.SerializationUtils;
import kd.bos.dataentity.utils.StringUtils;
import kd.bos.entity.BasedataEntityType;
import kd.bos.entity.BillEntityType;
import kd.bos.entity.EntityMetadataCache;
import kd.bos.entity.MainEntityType;
import kd.bos.entity.datamodel.AbstractFormDataModel;
import kd.bos.entity.datamodel.IEntryOperate;
import kd.bos.entity.datamodel.TableValueSetter;
import kd.bos.form.CloseCallBack;
import kd.bos.form.IFormView;
import kd.bos.form.ShowType;
import kd.bos.form.events.BeforeDoOperationEventArgs;
import kd.bos.form.operate.AbstractOperate;
import kd.bos.form.plugin.AbstractFormPlugin;
import kd.scm.common.util.OpenFormUtil;
import kd.scm.sw.business.model.SwCardEntry;
import kd.scm.sw.business.model.TodoEntryData;

/**
 * @description 待办明细表单插件
 */
public class SwTodoEntryEdit extends AbstractFormPlugin {
    
    @Override
    public void afterCreateNewData(EventObject e) {
        super.afterCreateNewData(e);
        Map<String, Object> showParameterMap = this.getView().getFormShowParameter().getCustomParams();
        if (null != showParameterMap.get("todoentry_cache")) {
            
            List<TodoEntryData> datas = SerializationUtils.fromJsonStringToList((String)showParameterMap.get("todoentry_cache"), TodoEntryData.class);
            // Init mode keeps the bulk load from firing field-change events; deleting existing
            // rows first makes the grid match the list one-to-one.
            this.getModel().beginInit();
            //清除分录
            this.getModel().deleteEntryData("entryentity");
            // Values are keyed by row index, so a list of three items fills rows 0, 1 and 2 with
            // five columns each, and one batch call creates them all.
            TableValueSetter vs = new TableValueSetter();
            for (int j = 0; j < datas.size(); ++j) {
                
                TodoEntryData entryData = datas.get(j);
                
                vs.set("entity", entryData.getEntityId(), j);
                vs.set("pkid", entryData.getPkId(),j);
                vs.set("title", entryData.getTitle(),j);
                vs.set("creator", entryData.getCreatorId(),j);
                vs.set("datetime", entryData.getDatetime(), j);
            }
            ((AbstractFormDataModel) this.getModel()).batchCreateNewEntryRow("entryentity", vs);
            this.getModel().endInit();
            // The grid is refreshed explicitly because rows added during init mode are not pushed
            // to the client.
            getView().updateView("entryentity");
        }
    }
    
    @Override
    public void beforeDoOperation(BeforeDoOperationEventArgs args) {
        super.beforeDoOperation(args);
        AbstractOperate formOperate = (AbstractOperate)args.getSource();
        String opKey = formOperate.getOperateKey();
        
        IEntryOperate entryOperate = this.getModel();
        // With no current row, the method returns without cancelling, so the operation goes on but
        // opens nothing.
        int currentIndex = entryOperate.getEntryCurrentRowIndex("entryentity");
        DynamicObject rowEntity = entryOperate.getEntryRowEntity("entryentity", currentIndex);
        if (null == rowEntity) {
            return;
        }
        String pageKey = rowEntity.getString("entity.id");
        Long pkId = rowEntity.getLong("pkid");
        CloseCallBack closeCallBack = new CloseCallBack("kd.scm.sw.formplugin.SwMyTodoListPlugin", "close_page");
        Map<String, Object> showParameterMap = this.getView().getFormShowParameter().getCustomParams();
        SwCardEntry currentCardConfig = null;
        // "cardEntrys" is a JSON object keyed by entity id, and the entry matching the row's
        // entity becomes the card config; with no match, defaults apply.
        Object cardEntrysObj = showParameterMap.get("cardEntrys");
        if (cardEntrysObj != null) {
            Map<String, JSONObject> map = JSON.parseObject(cardEntrysObj.toString(), new TypeReference<Map<String, JSONObject>>() {
            });
            JSONObject cardEntryJson = map.get(pageKey);
            if (cardEntryJson != null) {
                currentCardConfig = JSON.parseObject(cardEntryJson.toJSONString(), SwCardEntry.class);
            }
        }
        // Pages are opened in the parent view, so a missing parent cancels the operation and
        // returns a message.
        IFormView parentView = getView().getParentView();
        if (null == parentView) {
            args.setCancel(true);
            args.setCancelMessage("can not init parent view");
            return;
        }
        //打开的页面参数,默认为空
        Map<String, Object> paramMap = new HashMap<>(8);
        // A card's pageparam JSON is merged into the open parameters, and openEntityId redirects
        // the target; a row of entity X whose card names Y opens Y with the row's pkid.
        if (currentCardConfig != null) {
            String pageParam = currentCardConfig.getPageparam();
            String openEntityId = currentCardConfig.getOpenEntityId();
            if (StringUtils.isNotEmpty(pageParam)) {
                paramMap.putAll(SerializationUtils.fromJsonString(pageParam, Map.class));
            }
            if (StringUtils.isNotEmpty(openEntityId)) {
                pageKey = openEntityId;
            }
        }
        // The metadata type of the final key decides whether a bill, a basedata or a dynamic page
        // is opened.
        MainEntityType targetMainType = EntityMetadataCache.getDataEntityType(pageKey);
        //查看详情
        if (StringUtils.equals("viewdetail",opKey)) {
            if (targetMainType instanceof BillEntityType) {
                //开单据页面
                OpenFormUtil.openBillPage(parentView, pageKey, pkId, BillOperationStatus.EDIT, ShowType.MainNewTabPage, paramMap ,closeCallBack);
            }
            else if (targetMainType instanceof BasedataEntityType) {
                //打开基础资料
                OpenFormUtil.openBasePage(parentView, pageKey, pkId, BillOperationStatus.EDIT, ShowType.MainNewTabPage, paramMap, closeCallBack);
            }
            else {

                // A dynamic page gets the record id as a one-element set under "ids".
                paramMap.put("ids", new HashSet<Long>() {{
                    add(pkId);
                }});
                OpenFormUtil.openDynamicPage(parentView, pageKey, ShowType.MainNewTabPage, paramMap,closeCallBack);
            }
            // Sending the parent view's actions makes the new tab actually open from this form's
            // request.
            this.getView().sendFormAction(parentView);
        }
        //查看更多
        if (StringUtils.equals("viewmore",opKey)) {

            // "viewmore" ignores the card's page parameters, but the target key may still have
            // been swapped by openEntityId.
            if (StringUtils.equals("pur_iminventory", pageKey)) {
                OpenFormUtil.openDynamicPage(parentView, "scp_vmipanel", ShowType.MainNewTabPage, null,closeCallBack);
            }
            else {
                //打开列表页面
                OpenFormUtil.openListPage(parentView, pageKey,ShowType.MainNewTabPage, null,null,closeCallBack);
            }
            this.getView().sendFormAction(parentView);
        }
    }
}
