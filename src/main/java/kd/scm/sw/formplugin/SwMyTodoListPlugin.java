package kd.scm.sw.formplugin;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.EventObject;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.entity.DynamicObjectCollection;
import kd.bos.dataentity.entity.LocaleString;
import kd.bos.dataentity.resource.ResManager;
import kd.bos.dataentity.serialization.SerializationUtils;
import kd.bos.dataentity.utils.StringUtils;
import kd.bos.entity.datamodel.events.ChangeData;
import kd.bos.entity.datamodel.events.PropertyChangedArgs;
import kd.bos.exception.KDBizException;
import kd.bos.form.FormShowParameter;
import kd.bos.form.ShowType;
import kd.bos.form.container.Container;
import kd.bos.form.container.Tab;
import kd.bos.form.container.TabPage;
import kd.bos.form.control.Control;
import kd.bos.form.control.Label;
import kd.bos.form.control.events.TabSelectEvent;
import kd.bos.form.control.events.TabSelectListener;
import kd.bos.form.events.ClosedCallBackEvent;
import kd.bos.form.events.OnGetControlArgs;
import kd.bos.form.field.RadioEdit;
import kd.bos.logging.Log;
import kd.bos.logging.LogFactory;
import kd.bos.orm.query.QFilter;
import kd.bos.orm.util.CollectionUtils;
import kd.bos.portal.pluginnew.GridCardPlugin;
import kd.bos.servicehelper.QueryServiceHelper;
import kd.bos.servicehelper.TimeServiceHelper;
import kd.scm.common.util.ExceptionUtil;
import kd.scm.sw.business.model.SwCard;
import kd.scm.sw.business.model.SwCardEntry;
import kd.scm.sw.business.model.TodoData;
import kd.scm.sw.business.model.TodoEntryData;
import kd.scm.sw.business.service.ToDoDataQueryService;
import kd.scm.sw.business.service.impl.ToDoDataQueryServiceImpl;
import kd.scm.sw.formplugin.card.SwTodoCardMetaGenerator;

/**
 * Receives tab selection directly, and receives clicks on generated cards because onGetControl
 * registers this plugin as their click listener.
 */
public class SwMyTodoListPlugin extends GridCardPlugin implements TabSelectListener {

    private static Log log = LogFactory.getLog(SwMyTodoListPlugin.class);

    /**
     * 关闭当前页面
     */
    private static final String CLOSE_PAGE = "close_page";
    /**
     * 缓存页面卡片keys
     */
    private static final String CARDSKEYCACHE = "cardsKeyCache";
    /**
     * 缓存labelKeys
     */
    private static final String LABELCACHEKEYS = "labelCacheKeys";

    /**
     * 缓存 flex 的 key
     */
    private static final String FLEXCACHEKEYS = "flexCacheKeys";

    /**
     * 缓存 field 的 key
     */
    private static final String FIELDCACHEKEYS = "fieldCacheKeys";

    /**
     * 卡片 radio 分组 id
     */
    private static final String RADIOGROUPFIELDID = "cNfs9QSTMj";

    /**
     * 面板 label 最大个数
     */
    private static final int LABELSIZE = 3;

    /**
     * MAX TAB SIZE
     */
    private static final int TABSIZE = 6;

    /**
     * 待办总数 key
     */
    private static final String TOTAL_NUMBER = "total_number";

    /**
     * 核心 radio
     */
    private static final String RADIOGROUPFIELD = "radiogroupfield";
    /**
     * refresh btn
     */
    private static final String REFRESH = "refresh";


    @Override
    public void initialize() {
        super.initialize();
    }

    @Override
    public void registerListener(EventObject e) {
        super.registerListener(e);
        // Both keys reach click, but click itself acts only on REFRESH and on card, label and
        // number keys; btn_more goes only to the parent's click.
        this.addClickListeners(REFRESH, "btn_more");
        Tab tab = this.getControl("tabap");
        // Without this listener, tabSelected never runs and no status list would open.
        tab.addTabSelectListener(this);
    }

    @Override
    public void afterBindData(EventObject e) {
        super.afterBindData(e);
    }

    @Override
    public void afterCreateNewData(EventObject e) {
        super.afterCreateNewData(e);
        // The initial load passes true, so loadSwCardConfigFromDB marks the first configured card
        // as the default and records default_cardkey.
        this.refresh(true);
    }

    /**
     * 隐藏所有tab
     */
    private void hideAllTabPage() {
        // Hides tabpageap1 through tabpageap6, so tabs left by a previously selected card do not
        // stay visible; createTabs then shows one page per status.
        for (int i = 0; i < TABSIZE; i++) {
            this.getView().setVisible(Boolean.FALSE, "tabpageap" + (i + 1));
        }
    }


    /**
     * 背景处理
     */
    private void initBackgroundImg() {
        // These two image paths are fixed; they are applied again on every refresh after the cards
        // are rebuilt.
        Container flexpanelap5 = this.getControl("flexpanelap5");
        flexpanelap5.setBackgroundImg("/icons/pc/other/jdyxkqjb_ic_dbzl_20_20.png");
        Container flexpanelap2 = this.getControl("flexpanelap2");
        flexpanelap2.setBackgroundImg("/images/pc/cardbackground/jdyxkqjb_image_backbround_211_156.png");
    }

    /**
     * 刷新
     *
     * @param isInit 是否初始化
     */
    private void refresh(boolean isInit) {
        // Start time for the elapsed milliseconds logged in finally.
        long start = TimeServiceHelper.getTimeStamp();
        try {
            // The loading mask is always removed in finally, even when loading throws.
            this.getView().showLoading(new LocaleString(ResManager.loadKDString("加载中", "SwMyTodoListPlugin_0", "scm-sw-formplugin")));
            //隐藏所有的tab
            hideAllTabPage();
            // ~~~~~~~~~~~~~~~~~~~~~~~从数据库查询卡片和数据配置~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~
            Map<String, SwCard> cardConfigMap = loadSwCardConfigFromDB(isInit);
            // ~~~~~~~~~~~~~~~~~~~~~~~~~~~生成所有视图~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~
            createAllCardByConfig(cardConfigMap);
            // ~~~~~~~~~~~~~~~~~~~~~~~根据卡片配置~获取待办数据~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~
            Map<String, TodoData> todoDataMap = initTodoDatas(cardConfigMap);
            // ~~~~~~~~~~~~~~~~~~~~~~~~~~初始化卡片背景颜色等显示~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~
            initBackgroundImg();
            //设置总待办的样式
            Label totalNumberLabel = this.getControl(TOTAL_NUMBER);
            // The header total is the sum over all cards, computed by getTotalNumber.
            int totalNumber = this.getTotalNumber(todoDataMap);
            totalNumberLabel.setText(String.valueOf(totalNumber));

            // 初始化每个卡片的标签数字变量
            for (Map.Entry<String, TodoData> entry : todoDataMap.entrySet()) {
                // The label key is the card key plus _number; a card keyed abc writes its count to
                // abc_number.
                Label label = this.getControl(entry.getKey() + "_" + "number");
                label.setText(String.valueOf(entry.getValue().getTotalNumber()));
            }

            // 获取默认选择
            Object val = this.getModel().getValue(RADIOGROUPFIELD);
            // A manual refresh keeps the card that is already chosen. Only an empty radio falls
            // back to default_cardkey, which loadSwCardConfigFromDB writes only when isInit is
            // true.
            String cardKey = null != val ? (String) val : this.getPageCache().get("default_cardkey");
            this.getModel().setValue(RADIOGROUPFIELD, cardKey);
            // Called directly because propertyChanged returns early when the value does not
            // change, as on a refresh that reselects the same card. With no enabled config, get
            // returns null and this call throws; the catch logs it without a notification, since
            // it is not a KDBizException.
            changeBlock2Selected(cardConfigMap.get(cardKey), todoDataMap.get(cardKey));
            //需刷新视图
            this.getView().updateView();
        } catch (Exception e) {
            // Exceptions are logged; the KDBizException from createTabs is also shown to the user.
            // The finally block always hides the loading mask and logs the elapsed milliseconds.
            log.info(ExceptionUtil.getStackTrace(e));
            if (e instanceof KDBizException) {
                this.getView().showErrorNotification(e.getMessage());
            }
        } finally {
            // Runs on success and on failure, so every refresh logs its duration.
            long end = TimeServiceHelper.getTimeStamp();
            log.info("刷新待办耗时(ms)：" + (end - start));
            this.getView().hideLoading();
        }
    }

    /**
     * 获取所有 card 的待办总数
     *
     * @param todoDataMap
     * @return
     */
    private int getTotalNumber(Map<String, TodoData> todoDataMap) {
        // Adds each card's total; for cards with 2, 5 and 0 to-dos the result is 7, and an empty
        // map gives 0.
        int res = 0;
        for (Map.Entry<String, TodoData> entry : todoDataMap.entrySet()) {
            res += entry.getValue().getTotalNumber();
        }
        return res;
    }

    /**
     * 根据卡片配置规则，生成视图
     *
     * @param cardConfig
     */
    private void createAllCardByConfig(Map<String, SwCard> cardConfig) {
        // felx_card_container is the parent of every generated card; the key is used exactly as
        // spelled.
        Container container = this.getControl("felx_card_container");
        // Empty config returns before anything is deleted, so the cards and key lists from an
        // earlier refresh stay in place.
        if (CollectionUtils.isEmpty(cardConfig)) {
            return;
        }
        // 是否是第一个卡片（第一个卡片为默认卡片）
        boolean isFirstCard = true;
        // Of the four key lists, the flex and label keys come from the generator and are read by
        // onGetControl; cardKeyList lets the next refresh delete these cards.
        List<String> cardKeyList = new ArrayList<>(16);
        List<String> fieldKeyList = new ArrayList<>(16);
        List<String> flexCacheKeys = new ArrayList<>(32);
        List<String> labelCacheKeys = new ArrayList<>(32);
        //删除缓存中记录的已有视图
        if (null != this.getPageCache().get(CARDSKEYCACHE)) {
            // Removes the cards built by the previous refresh, using the flex_ keys saved under
            // CARDSKEYCACHE; nothing is cached on the first load.
            container.deleteControls(this.getPageCache().get(CARDSKEYCACHE).split(","));
        }
        List<Map<String, Object>> attrControls = new ArrayList<>(cardConfig.size());
        for (Map.Entry<String, SwCard> entry : cardConfig.entrySet()) {
            // For card abc this records flex_abc and abc_select; onGetControl later turns
            // abc_select back into the radio item abc.
            cardKeyList.add("flex_" + entry.getKey());
            fieldKeyList.add(entry.getKey() + "_" + "select");
            // Only the first card in LinkedHashMap order, the lowest cardseq, is built with the
            // first-card flag.
            SwTodoCardMetaGenerator generator = new SwTodoCardMetaGenerator(entry.getValue(), isFirstCard);
            attrControls.add(generator.createFlexCardByConfig().createControl());
            flexCacheKeys.addAll(generator.getFlexCacheKeys());
            labelCacheKeys.addAll(generator.getLabelCacheKeys());
            isFirstCard = false;
        }
        // All cards are added in a single call after the loop.
        container.addControls(attrControls);
        // 缓存新创建的 key
        this.getPageCache().put(CARDSKEYCACHE, String.join(",", cardKeyList));
        this.getPageCache().put(FLEXCACHEKEYS, String.join(",", flexCacheKeys));
        this.getPageCache().put(LABELCACHEKEYS, String.join(",", labelCacheKeys));
        this.getPageCache().put(FIELDCACHEKEYS, String.join(",", fieldKeyList));

        // Redraws the container so the new cards appear.
        this.getView().updateView("felx_card_container");
    }

    /**
     * 根据卡片配置加载卡片数据
     *
     * @param cardConfig
     * @return
     */
    private Map<String, TodoData> initTodoDatas(Map<String, SwCard> cardConfig) {
        // Runs one query per card. Each result is cached as JSON under the bare card key, where
        // getTodoDataFromCache reads it and tabSelected later overwrites it.
        Map<String, TodoData> todoDataMap = new HashMap<>(cardConfig.size());
        ToDoDataQueryService impl = new ToDoDataQueryServiceImpl();
        Map<String, String> cache = new HashMap<>(cardConfig.size());
        for (Map.Entry<String, SwCard> entry : cardConfig.entrySet()) {
            TodoData data = impl.queryTodoData(entry.getValue());
            todoDataMap.put(entry.getKey(), data);
            //按卡片标识放入缓存
            cache.put(entry.getKey(), SerializationUtils.toJsonString(data));
        }
        // Writes every card's data to the page cache in a single call.
        this.getPageCache().put(cache);

        return todoDataMap;
    }

    @Override
    public void onGetControl(OnGetControlArgs e) {
        // Generated controls are resolved from the key lists cached by createAllCardByConfig. Flex
        // keys are checked first, then labels, then radio fields, and the first match builds the
        // control and returns.
        String flexKeys = this.getView().getPageCache().get(FLEXCACHEKEYS);
        if (StringUtils.isNotBlank(flexKeys)) {
            for (String clickEventKey : flexKeys.split(",")) {
                if (e.getKey().equals(clickEventKey)) {
                    // A Container bound to this view, with this plugin as its click listener, so
                    // clicking a card reaches click.
                    Container needClickContainer = new Container();
                    needClickContainer.setView(this.getView());
                    needClickContainer.setKey(e.getKey());
                    // container绑定渲染后的点击事件
                    needClickContainer.addClickListener(this);
                    e.setControl(needClickContainer);
                    return;
                }
            }
        }

        // label 点击
        String labelKeys = this.getView().getPageCache().get(LABELCACHEKEYS);
        if (StringUtils.isNotBlank(labelKeys)) {
            for (String labelKey : labelKeys.split(",")) {
                if (e.getKey().equals(labelKey)) {
                    // Labels get the same click binding, so clicking a card's number or text
                    // selects that card too.
                    Label label = new Label();
                    label.setView(this.getView());
                    label.setKey(e.getKey());
                    // label绑定渲染后的点击事件
                    label.addClickListener(this);
                    e.setControl(label);
                    return;
                }
            }
        }

        //radio核心字段
        String fieldKeys = this.getView().getPageCache().get(FIELDCACHEKEYS);
        if (StringUtils.isNotBlank(fieldKeys)) {
            for (String fieldKey : fieldKeys.split(",")) {
                if (e.getKey().equals(fieldKey)) {
                    // Each card's radio shares the group id RADIOGROUPFIELDID, so the cards behave
                    // as one radio group bound to its own field key.
                    RadioEdit edit = new RadioEdit();
                    //fieldKey: cardkey_select
                    edit.setFieldKey(fieldKey);
                    edit.setView(this.getView());
                    edit.setKey(fieldKey);
                    edit.setFireEvtUp(true);
                    edit.setGroup(RADIOGROUPFIELDID);
                    //设置数据的value
                    edit.setItems(fieldKey.split("_")[0]);
                    e.setControl(edit);
                    return;
                }
            }
        }
    }

    /**
     * 加载数据库，生成卡片配置
     *
     * @return 卡片配置Map: <卡片标识, 卡片实体>
     */
    private Map<String, SwCard> loadSwCardConfigFromDB(boolean isInit) {
        // A LinkedHashMap keeps the query order, cardseq and then entry seq, which decides both
        // card order and the default card.
        Map<String, SwCard> cardConfig = new LinkedHashMap<>(16);
        //只查询启用的数据,查询业务实体
        QFilter filter = QFilter.of("enable = '1'");
        // Each row is one entry line, so a card with three entries arrives as three rows with the
        // same number.
        DynamicObjectCollection dyos = QueryServiceHelper.query("pbd_todoconfig",
                "number,name,icon,icon_selected,cardseq,group,entryentity.tabstatus.number,entryentity.tabstatus.name,entryentity.entity.id,entryentity.entity.number," +
                        "entryentity.openentity.id,entryentity.openentity.number,entryentity.classname,entryentity.cloudid,entryentity.appid,entryentity.servicename,entryentity.methodname,entryentity.pageparam_tag,entryentity.msgconfig_tag", new QFilter[]{filter}, "cardseq,entryentity.seq ASC");
        Map<String, String> cache = new HashMap<>(cardConfig.size());
        for (int i = 0; i < dyos.size(); i++) {
            DynamicObject dyo = dyos.get(i);
            String number = dyo.getString("number");
            // Rows are grouped by card number. Header fields are filled only while cardKey is
            // still blank, which means from the first row of that card.
            SwCard swCard = cardConfig.computeIfAbsent(number, c -> new SwCard());
            if (StringUtils.isBlank(swCard.getCardKey())) {
                swCard.setCardAppId(dyo.getString("group"));
                swCard.setCardIcon(dyo.getString("icon"));
                swCard.setCardSelectedIcon(dyo.getString("icon_selected"));
                swCard.setCardSeq(dyo.getInt("cardseq"));
                swCard.setCardKey(number);
                swCard.setCardName(dyo.getString("name"));
            }
            // 第一个卡片数据设置为默认选中
            if (i == 0 && isInit) {
                swCard.setDefaultSelected(true);
                this.getPageCache().put("default_cardkey", number);
            }
            SwCardEntry entry = new SwCardEntry();
            entry.setEntityId(dyo.getString("entryentity.entity.id"));
            entry.setEntityNumber(dyo.getString("entryentity.entity.number"));
            entry.setServiceName(dyo.getString("entryentity.classname"));
            entry.setTabStatus(dyo.getString("entryentity.tabstatus.number"));
            entry.setTabStatusName(dyo.getString("entryentity.tabstatus.name"));
            // Optional columns are read only when present in the row; an absent one leaves that
            // entry field unset.
            if (dyo.containsProperty("entryentity.openentity.id")) {
                entry.setOpenEntityId(dyo.getString("entryentity.openentity.id"));
            }
            if (dyo.containsProperty("entryentity.openentity.number")) {
                entry.setOpenEntityNumber(dyo.getString("entryentity.openentity.number"));
            }
            if (dyo.containsProperty("entryentity.pageparam_tag")) {
                entry.setPageparam(dyo.getString("entryentity.pageparam_tag"));
            }
            if (dyo.containsProperty("entryentity.msgconfig_tag")) {
                entry.setMsgconfig(dyo.getString("entryentity.msgconfig_tag"));
            }
            String cloudId = null;
            String appId = null;
            String serviceName = null;
            String methodName = null;
            if (dyo.containsProperty("entryentity.cloudid")) {
                cloudId = dyo.getString("entryentity.cloudid");
            }
            if (dyo.containsProperty("entryentity.appid")) {
                appId = dyo.getString("entryentity.appid");
            }
            if (dyo.containsProperty("entryentity.servicename")) {
                serviceName = dyo.getString("entryentity.servicename");
            }
            if (dyo.containsProperty("entryentity.methodname")) {
                methodName = dyo.getString("entryentity.methodname");
            }
            // All four parts are required. For example, cloud c, app a, service s and method m
            // give c.a.s.m; if any part is blank, no service method is set.
            boolean isNotEmptyServiceMethod = StringUtils.isNotBlank(cloudId) && StringUtils.isNotBlank(appId) && StringUtils.isNotBlank(serviceName) && StringUtils.isNotBlank(methodName);

            if (isNotEmptyServiceMethod) {
                entry.setServiceMethod(String.join(".", cloudId, appId, serviceName, methodName));
            }
            swCard.addEntry(entry);
            // The card is re-serialized after every row, so the last write for a number holds all
            // of its entries.
            cache.put("config_" + number, SerializationUtils.toJsonString(swCard));
        }
        this.getPageCache().put(cache);
        return cardConfig;
    }

    @Override
    protected void refreshCard(Map<String, String> allConfigMap) {
        super.refreshCard(allConfigMap);
    }

    @Override
    public void click(EventObject e) {
        super.click(e);
        // The key of the control that raised the click, which may be a generated card, label or
        // button.
        String clickKey = ((Control) e.getSource()).getKey();
        // Card flex keys start with flex_, and label and number keys contain _label or _number.
        // The key is split on underscores and the first part with a cached config_ entry becomes
        // the card key; flex_abc checks flex, then abc.
        if (StringUtils.isNotBlank(clickKey) && (clickKey.startsWith("flex_") || clickKey.contains("_label") || clickKey.contains("_number"))) {
            String[] split = clickKey.split("_");
            // If no part of the key has a cached config, the literal quo is used unchanged as the
            // card key.
            String cardKey = "quo";
            for (String s : split) {
                if (null != this.getPageCache().get("config_" + s)) {
                    cardKey = s;
                    break;
                }
            }
            // Only the radio value is set here; propertyChanged reacts to the change and switches
            // styles and tabs.
            this.getModel().setValue(RADIOGROUPFIELD, cardKey);
            this.getView().updateView();
        }
        if (StringUtils.equals(REFRESH, clickKey)) {
            // A manual refresh passes false, keeping the current radio selection rather than
            // resetting to the first card.
            this.refresh(false);
        }
    }

    @Override
    public void propertyChanged(PropertyChangedArgs e) {
        String fieldKey = e.getProperty().getName();
        if (StringUtils.equals(fieldKey, RADIOGROUPFIELD)) {
            // Only the first change record is read; the radio holds a single value.
            ChangeData[] changedData = e.getChangeSet();
            Object oldValue = changedData[0].getOldValue();
            Object newValue = changedData[0].getNewValue();
            // Returns when nothing is selected or when old and new are the same object, so an
            // unchanged value does not rebuild tabs.
            if (null == newValue || oldValue == newValue) {
                return;
            }
            String cardKey = (String) newValue;
            // Both objects come from the page cache filled by refresh, so switching cards runs no
            // data query.
            TodoData todoData = this.getTodoDataFromCache(cardKey);
            SwCard cardConfig = this.getSwCardConfigFromCache(cardKey);

            // 字段样式设置
            this.changeBlock2Selected(cardConfig, todoData);
            // 旧字段样式重置
            if (null != oldValue) {
                // The previous card is reset after the new one is styled; on the first selection
                // oldValue is null and this is skipped.
                this.changeBlock2Normal(this.getSwCardConfigFromCache((String) oldValue));
            }
        }
    }

    private TodoData getTodoDataFromCache(String cardKey) {
        // Reads the JSON stored under the bare card key by initTodoDatas and rewritten by
        // tabSelected.
        return SerializationUtils.fromJsonString(this.getPageCache().get(cardKey), TodoData.class);
    }

    private SwCard getSwCardConfigFromCache(String cardKey) {
        return SerializationUtils.fromJsonString(this.getPageCache().get("config_" + cardKey), SwCard.class);
    }

    /**
     * 选中某个待办分组的样式切换，视图上的操作都放这里执行
     *
     * @param cardConfig 卡片配置
     * @param data       待办数据
     */
    private void changeBlock2Selected(SwCard cardConfig, TodoData data) {
        // cardConfig must not be null; a key with no loaded config makes this line throw.
        String cardKey = cardConfig.getCardKey();
        Container flex = this.getControl("flex_" + cardKey);
        Container iconFlex = this.getControl(cardKey + "_" + "icon");
        //设置图标
        flex.setBackgroundImg(cardConfig.getCardSelectedBg());
        iconFlex.setBackgroundImg(cardConfig.getCardSelectedIcon());
        //设置选中的number文字颜色为白色
        setLabelStyle(cardKey + "_" + "number", "#FFF");
        //设置label文字颜色为白色
        for (int i = 0; i < LABELSIZE; i++) {
            // Whitens label1 through label3, the LABELSIZE labels each card carries.
            setLabelStyle(cardKey + "_" + "label" + (i + 1), "#FFF");
        }
        // 创建tab页签
        createTabs(data);
        // 标签页添加事件处理
        Tab tab = this.getControl("tabap");
        tab.addTabSelectListener(this);
        // Selects and activates the first page, which createTabs always maps to the first status.
        tab.selectTab("tabpageap1");
        tab.activeTab("tabpageap1");
    }

    /**
     * 取消选中某个待办分组的样式切换
     *
     * @param cardConfig
     */
    private void changeBlock2Normal(SwCard cardConfig) {
        String cardKey = cardConfig.getCardKey();
        Container flex = this.getControl("flex_" + cardKey);
        Container iconFlex = this.getControl(cardKey + "_" + "icon");
        //设置图标
        flex.setBackgroundImg(cardConfig.getCardDefaultBg());
        // Restores the unselected look: the number goes back to #666, label1 to #000, and label2
        // and label3 to #999.
        iconFlex.setBackgroundImg(cardConfig.getCardIcon());
        //设置选中的number文字颜色为原始颜色
        setLabelStyle(cardKey + "_" + "number", "#666");
        //设置label1文字颜色
        setLabelStyle(cardKey + "_" + "label1", "#000");
        //设置label2文字颜色
        setLabelStyle(cardKey + "_" + "label2", "#999");
        //设置label3文字颜色
        setLabelStyle(cardKey + "_" + "label3", "#999");
    }

    /**
     * 创建tab下的单据列表
     *
     * @param data
     */
    private void createTabs(TodoData data) {
        // Hides everything first, so a card with fewer statuses does not leave the pages of the
        // previous card visible.
        hideAllTabPage();
        // A card with no statuses throws. When this runs inside refresh, the message is shown as
        // an error notification.
        if (CollectionUtils.isEmpty(data.getStatus_entityIdMap())) {
            throw new KDBizException(ResManager.loadKDString("卡片配置加载异常，请 “刷新重试” 或 “联系管理员检查供应商门户配置” 。", "SwMyTodoListPlugin_1", "scm-sw-formplugin"));
        }
        // Starts at 1 to match the page keys tabpageap1, tabpageap2 and so on.
        int index = 1;
        //缓存页签与状态的对应关系
        Map<String, String> cache = new HashMap<>(data.getStatus_entityIdMap().size());
        for (Map.Entry<String, Map<String, Set<Long>>> entry : data.getStatus_entityIdMap().entrySet()) {
            String status = entry.getKey();
            this.getView().setVisible(Boolean.TRUE, "tabpageap" + index);
            cache.put("tabpageap" + index, status);
            TabPage tabPage = this.getControl("tabpageap" + index);
            // The title is the status followed by its count in full-width brackets, such as
            // Pending（4） for four to-dos.
            tabPage.setText(new LocaleString(status + "（" + data.getStatusTotalNumber(status) + "）"));
            index++;
        }

        // Saves tabpageapN to status, which tabSelected looks up by the selected tab key.
        this.getPageCache().put(cache);
    }

    /**
     * 打开分录列表
     *
     * @param datas      分录数据
     * @param cardEntrys 卡片分录
     * @param tabKey     容器
     */
    private void showEntryInContainer(List<TodoEntryData> datas, Map<String, SwCardEntry> cardEntrys, String tabKey) {
        FormShowParameter fsp = new FormShowParameter();
        fsp.setFormId("sw_todoentry");
        // Opens the form inside the tab page whose key is given, not as a separate window.
        fsp.getOpenStyle().setShowType(ShowType.InContainer);
        fsp.getOpenStyle().setTargetKey(tabKey);
        // The entry list travels as JSON; the card entry map is added only when it is not null.
        fsp.getCustomParams().put("todoentry_cache", SerializationUtils.toJsonString(datas));
        if (cardEntrys != null) {
            fsp.getCustomParams().put("cardEntrys", cardEntrys);
        }
        fsp.setAppId("sw");
        fsp.setHasRight(true);
        this.getView().showForm(fsp);
    }

    /**
     * 修改控件文字样式
     *
     * @param labelKey 控件标识
     * @param color    字体颜色
     */
    private void setLabelStyle(String labelKey, String color) {
        Map<String, Object> titleParam = new HashMap<>(4);
        // fc is the font color key in the control metadata update, given as a hex value such as
        // #FFF.
        titleParam.put("fc", color);
        this.getView().updateControlMetadata(labelKey, titleParam);
    }

    @Override
    public void closedCallBack(ClosedCallBackEvent e) {
        super.closedCallBack(e);
        // Reloads only when a child form closes with the close_page action; other close callbacks
        // just reach the parent.
        if (StringUtils.isNotBlank(e.getActionId()) && StringUtils.equals(e.getActionId(), CLOSE_PAGE)) {
            this.refresh(false);
        }
    }


    /**
     * 切换页签时，查询该状态下的待办分录并展示在页签容器中
     */
    @Override
    public void tabSelected(TabSelectEvent e) {
        // The tab key maps to a status through the cache written by createTabs, and the card comes
        // from the current radio value.
        String tabKey = e.getTabKey();
        String cardKey = this.getModel().getDataEntity().getString(RADIOGROUPFIELD);
        TodoData todoData = this.getTodoDataFromCache(cardKey);
        SwCard swCardConfigFromCache = this.getSwCardConfigFromCache(cardKey);
        String status = this.getPageCache().get(tabKey);
        // Empties this status's list before the loop adds freshly queried entries, so choosing the
        // same tab again reloads the list from scratch.
        if (!CollectionUtils.isEmpty(todoData.getEntryDataMap()) && !CollectionUtils.isEmpty(todoData.getEntryDataMap().get(status))) {
            todoData.getEntryDataMap().get(status).clear();
        }
        // 标识是否是招标数据
        boolean isTnd = false;
        // Maps each entity number to the document ids that are pending under this status.
        Map<String, Set<Long>> entityPksMap = todoData.getStatus_entityIdMap().get(status);
        Map<String, SwCardEntry> swCardEntryMap = new HashMap<>(entityPksMap.size());
        // Status keys are matched against tabStatusName, so only this card's entries for the
        // chosen tab are passed on to the entry form.
        for (SwCardEntry swCardEntry : swCardConfigFromCache.getEntries()) {
            if (StringUtils.equals(swCardEntry.getTabStatusName(), status)) {
                swCardEntryMap.put(swCardEntry.getEntityNumber(), swCardEntry);
            }
        }
        ToDoDataQueryService impl = new ToDoDataQueryServiceImpl();
        for (Map.Entry<String, Set<Long>> entry : entityPksMap.entrySet()) {
            // This is reset for every entity, so a field mapping chosen for one entity does not
            // carry over to the next.
            //默认查询的字段
            String selectFields = "id,org.name,creator,auditor,auditdate,billno";
            // The aliases make every entity return the same shape of id, org, creator, auditor,
            // auditdate and billno. For tnd_winnotice, publisher fills both creator and auditor,
            // senddate becomes auditdate, and the project number becomes billno.
            String entityNumber = entry.getKey();
            // 招标相关单据
            if (entityNumber.startsWith("tnd")) {
                //邀请、开标结果(中标通知书)单据
                if (StringUtils.equals(entityNumber, "tnd_winnotice") || StringUtils.equals(entityNumber, "tnd_inviteletter")) {
                    selectFields = "id,org.name,publisher as creator,publisher as auditor,senddate as auditdate,project.billno as billno";
                }
                //招标报价单\投标单，创建日期\创建人\审核人
                else if (StringUtils.equals(entityNumber, "tnd_quotebill") || StringUtils.equals(entityNumber, "tnd_tenderbill")) {
                    selectFields = "id,org.name,creator,auditor,createtime as auditdate,project.billno as billno";
                }
                //供应商资格预审，创建日期\编号\创建人\审核人
                else if (StringUtils.equals(entityNumber, "tnd_aptitude")) {
                    selectFields = "id,org.name,creator,auditor,createtime as auditdate,project.billno as billno";
                }
                // 履约款缴纳，使用项目单据日期、编号\创建人、审核人
                else if (StringUtils.equals(entityNumber, "tnd_payment")) {
                    selectFields = "id,org.name,creator,auditor,project.billdate auditdate,project.billno as billno";
                }
                // 集采报名，使用默认字段
                else if (StringUtils.equals(entityNumber, "tnd_apply")) {
                    selectFields = "id,org.name,creator,auditor,auditdate,billno";
                }
                //其他
                else {
                    selectFields = "id,org.name,creator,auditor,auditdate,project.billno as billno";
                }
                // One tnd entity in the status is enough to sort the whole merged list below.
                isTnd = true;
            }
            // pur_iminventory 使用特殊的字段映射
            if (StringUtils.equals(entityNumber, "pur_iminventory")) {
                // For pur_iminventory, org comes from recorg, the date from updatetime and the
                // number from the material.
                selectFields = "id,recorg.name as org.name,0 as creator,0 as auditor,updatetime as auditdate,material.number as billno";
            }
            // adm_questions 使用问卷日期和问卷编号
            if (StringUtils.equals(entityNumber, "adm_questions")) {
                selectFields = "id,org.name,creator,auditor,questiondate as auditdate,questionnumber as billno";
            }
            SwCardEntry swCardEntry = swCardEntryMap.get(entry.getKey());
            List<TodoEntryData> todoEntryData;
            // 如果定义了msg的字段映射，则按映射查询
            if (swCardEntry != null && StringUtils.isNotBlank(swCardEntry.getMsgconfig())) {
                todoEntryData = impl.queryTodoEntryDatasByPks(entry.getKey(), entry.getValue(), selectFields, swCardEntry.getMsgconfig());
            } else {
                todoEntryData = impl.queryTodoEntryDatasByPks(entry.getKey(), entry.getValue(), selectFields);
            }
            // Each entity's results go into the same list for this status, so documents from
            // several entities are shown together.
            todoData.addEntryData(status, todoEntryData);
        }

        // This list is the merged result across every entity pending under this status.
        List<TodoEntryData> datas = todoData.getEntryDataMap().get(status);
        // 如果当前投标业务数据，按照日期倒序排序
        if (isTnd) {
            // Newest first, entries without a date last.
            datas.sort(new Comparator<TodoEntryData>() {
                @Override
                public int compare(TodoEntryData o1, TodoEntryData o2) {
                    if (null != o1.getDatetime() && null != o2.getDatetime()) {
                        // With both dates present, swapping the operands gives descending order,
                        // newest first.
                        return o2.getDatetime().compareTo(o1.getDatetime());
                    }
                    // If o1 has no date and o2 has one, compare(true, false) returns 1, so o1
                    // sorts after o2; two missing dates compare equal.
                    return Boolean.compare(null == o1.getDatetime(), null == o2.getDatetime());
                }
            });
        }
        showEntryInContainer(datas, swCardEntryMap, tabKey);

        // Writes the data back with the loaded entries; the next choice of this status clears them
        // again first.
        getPageCache().put(cardKey, SerializationUtils.toJsonString(todoData));
    }
}
