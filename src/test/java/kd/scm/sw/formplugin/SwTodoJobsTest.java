/*
 * Runs the to-do card form end to end against a JSON data file. Each test opens sw_mytodolist in a
 * host FormView and drives it through clicks, radio values, tab selection and entry operations. It
 * then checks control state, entry rows and the pages that were opened. openCardForm points
 * QueryServiceHelper's data-file property at the sample file. changeData points it at an edited
 * temporary copy instead, so a later refresh or page close reads the new data while the sample
 * file stays unchanged.
 */
package kd.scm.sw.formplugin;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.function.Consumer;
import java.util.stream.Collectors;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.util.TypeUtils;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import kd.bos.base.BaseShowParameter;
import kd.bos.bill.BillOperationStatus;
import kd.bos.bill.BillShowParameter;
import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.form.FormShowParameter;
import kd.bos.form.ShowType;
import kd.bos.form.container.Tab;
import kd.bos.host.FormView;
import kd.bos.list.ListShowParameter;
import kd.bos.servicehelper.QueryServiceHelper;

/** The jobs of ../shared/JOBS.md, run on the sample data as the example host runs them. */
class SwTodoJobsTest {

    /**
     * Read only; every change goes into a temporary copy.
     */
    private static final String DATA = "stubs/data/todo.json";

    private FormView view;

    @BeforeEach
    void openCardForm() {
        // Must be set before the view is built, since opening the form already loads the counts.
        // It also points the property back at the sample file after an earlier test changed it.
        System.setProperty(QueryServiceHelper.DATA_FILE, DATA);
        FormShowParameter parameter = new FormShowParameter();
        parameter.setFormId("sw_mytodolist");
        view = new FormView(parameter, null);
    }

    private Object state(String key, String name) {
        return view.state(key).get(name);
    }

    private FormView entryForm() {
        // Each tab page holds its own form. The one keyed by the selected tab page is the entry
        // list under test.
        return view.form((String) state("tabap", "selected"));
    }

    @SuppressWarnings("unchecked")
    private List<DynamicObject> rows() {
        // The entry field holds the list of rows, so the cast only narrows the value's type.
        return (List<DynamicObject>) entryForm().getModel().getValue("entryentity");
    }

    private void selectTab(String tabKey) {
        view.<Tab>getControl("tabap").selectTab(tabKey);
    }

    private FormShowParameter runOnRow(String tabKey, int row, String operateKey) {
        selectTab(tabKey);
        entryForm().getModel().setEntryCurrentRowIndex("entryentity", row);
        // A null result means the operation was not cancelled; a cancelled one returns its
        // message, as viewDetailWithoutAParentViewIsCancelled checks.
        assertNull(entryForm().doOperation(operateKey));
        // Takes the most recently opened page; pages opened earlier in the same test stay in the
        // list before it.
        return view.getPages().get(view.getPages().size() - 1).getFormShowParameter();
    }

    /** The user's data changes: the one open tender bill is gone. */
    private void removeTenderBill() throws IOException {
        // Empties the whole tnd_tenderbill array, so the tender card drops from 4 to 3 and the
        // total from 8 to 7.
        changeData(data -> data.getJSONArray("tnd_tenderbill").clear());
    }

    private void changeData(Consumer<JSONObject> change) throws IOException {
        JSONObject data = JSON.parseObject(Files.readString(Path.of(DATA)));
        change.accept(data);
        // Always starts from the sample file, so two calls in one test do not add up; the second
        // replaces the first.
        Path changed = Files.writeString(Files.createTempFile("todo", ".json"), data.toJSONString());
        System.setProperty(QueryServiceHelper.DATA_FILE, changed.toString());
    }

    private void assertCardStyle(String card, boolean selected) {
        // Checks four controls for the selected look: panel background, icon, name colour and
        // number colour.
        assertEquals("/images/pc/cardbackground/sw_card_" + (selected ? "selected" : "default") + ".png", state("flex_" + card, "backgroundImg"));
        assertEquals("/icons/" + card + (selected ? "_selected" : "") + ".png", state(card + "_icon", "backgroundImg"));
        assertEquals(selected ? "#FFF" : "#000", state(card + "_label1", "fc"));
        assertEquals(selected ? "#FFF" : "#666", state(card + "_number", "fc"));
    }

    @Test
    void openShowsTheEnabledCardsInOrderWithTheirCountsAndSelectsTheFirst() {
        // The total is the sum of the two cards' counts: 4 + 4 gives 8.
        assertEquals("8", state("total_number", "text"));
        assertEquals(List.of("flex_ord", "flex_tnd"), state("felx_card_container", "items"));
        assertEquals("4", state("ord_number", "text"));
        assertEquals("4", state("tnd_number", "text"));
        assertEquals("ord", view.getModel().getValue("radiogroupfield"));
        assertCardStyle("ord", true);
        assertCardStyle("tnd", false);
        // Each tab caption shows the status name and its count in full-width brackets. The first
        // card's statuses hold 3 bills and 1 bill, and the third tab page is hidden because that
        // card has no third status.
        assertEquals("待确认（3）", state("tabpageap1", "text"));
        assertEquals("待答复（1）", state("tabpageap2", "text"));
        assertEquals(false, state("tabpageap3", "visible"));
        assertEquals("tabpageap1", state("tabap", "selected"));
        // The first tab lists one row per key, matching its count of 3.
        assertEquals(3, rows().size());
    }

    @Test
    void refreshReadsAgainReplacesTheCardsAndKeepsTheSelectedCard() throws IOException {
        // Selects the tender card before refreshing, so the test can check that refresh keeps the
        // selection.
        view.click("flex_tnd");
        removeTenderBill();
        view.click("refresh");
        // One fewer than the 8 at opening. The cards are rebuilt in the same order, and the tender
        // card keeps the selected look.
        assertEquals("7", state("total_number", "text"));
        assertEquals("3", state("tnd_number", "text"));
        assertEquals(List.of("flex_ord", "flex_tnd"), state("felx_card_container", "items"));
        assertCardStyle("tnd", true);
        assertCardStyle("ord", false);
        // A status with no bills left keeps its tab, captioned with 0.
        assertEquals("待投标（0）", state("tabpageap2", "text"));
    }

    @Test
    void pickingACardMovesTheSelectedStyleAndTabsAndTheSameCardChangesNothing() {
        // A click on a label inside the card panel selects the card just as a click on the panel
        // does.
        view.click("tnd_number");
        assertCardStyle("tnd", true);
        assertCardStyle("ord", false);
        assertEquals("待报价（3）", state("tabpageap1", "text"));
        // Setting the radio group value selects a card the same way as a click.
        view.getModel().setValue("radiogroupfield", "ord");
        assertCardStyle("ord", true);
        assertCardStyle("tnd", false);
        selectTab("tabpageap2");
        // The value equals the current one, so the model fires no change and the tab chosen above
        // stays selected.
        view.getModel().setValue("radiogroupfield", "ord");
        assertEquals("tabpageap2", state("tabap", "selected"));
    }

    @Test
    void tenderStatusListsItsEntriesNewestFirstThroughTheTenderMappings() throws IOException {
        view.click("flex_tnd");
        selectTab("tabpageap2");
        assertEquals(1, rows().size());
        selectTab("tabpageap1");
        // Rows from two entities under one status are merged and ordered by date, newest first,
        // not grouped by entity.
        assertEquals(List.of(402L, 501L, 401L), rows().stream().map(row -> row.getLong("pkid")).collect(Collectors.toList()));
        assertEquals("Head Office PRJ-03", rows().get(1).getString("title"));
        // The title and creator come through the tender entity's own field mapping.
        assertEquals(6L, rows().get(1).getLong("creator"));
        changeData(data -> {
            for (int i = 0; i < 40; i++) {
                // Adds 40 quote bills in status B with ids 700 to 739. Every fourth has no time;
                // the rest are spread over three days.
                data.getJSONArray("tnd_quotebill").add(new JSONObject().fluentPut("id", 700 + i).fluentPut("billstatus", "B")
                        .fluentPut("createtime", i % 4 == 0 ? null : "2026-12-0" + (1 + i % 3)));
            }
        });
        view.click("refresh");
        List<Date> dates = rows().stream().map(row -> row.getDate("datetime")).collect(Collectors.toList());
        // The 3 earlier rows plus the 40 added ones.
        assertEquals(43, dates.size());
        // Newest first, and rows with no date at the end.
        assertEquals(dates.stream().sorted(Comparator.nullsLast(Comparator.reverseOrder())).collect(Collectors.toList()), dates);
    }

    @Test
    void entryListShowsOneRowPerItemThroughEachEntitysMapping() {
        DynamicObject order = rows().get(0);
        assertEquals("pur_order", order.getString("entity.id"));
        assertEquals(101L, order.getLong("pkid"));
        assertEquals("Acme Supply PO-0001", order.getString("title"));
        assertEquals(7L, order.getLong("creator"));
        assertEquals(TypeUtils.castToDate("2026-12-01 09:00:00"), order.getDate("datetime"));
        DynamicObject inventory = rows().get(2);
        assertEquals("Plant 1 MAT-01", inventory.getString("title"));
        // This entity's row has no creator value, so getLong reads it as 0.
        assertEquals(0L, inventory.getLong("creator"));
        assertEquals(TypeUtils.castToDate("2026-12-02 08:00:00"), inventory.getDate("datetime"));
        selectTab("tabpageap2");
        assertEquals("Head Office Q-001", rows().get(0).getString("title"));
        assertEquals(TypeUtils.castToDate("2026-12-03 10:00:00"), rows().get(0).getDate("datetime"));
    }

    @Test
    void viewDetailOpensABillBasedataOrDynamicPageInTheParentView() {
        // Row 0 is a purchase order, a bill entity. It opens as a plain BillShowParameter in edit
        // mode in a new main tab, with close_page as the callback action.
        BillShowParameter bill = (BillShowParameter) runOnRow("tabpageap1", 0, "viewdetail");
        assertEquals(BillShowParameter.class, bill.getClass());
        assertEquals("pur_order", bill.getFormId());
        assertEquals(101L, bill.getPkId());
        assertEquals(BillOperationStatus.EDIT, bill.getBillStatus());
        assertEquals(ShowType.MainNewTabPage, bill.getOpenStyle().getShowType());
        assertEquals("close_page", bill.getCloseCallBack().getActionId());
        // Row 2's entity is basedata, so the basedata parameter class is used instead.
        assertEquals(BaseShowParameter.class, runOnRow("tabpageap1", 2, "viewdetail").getClass());
        // The second tab's row opens a dynamic form whose custom params carry mode and an ids
        // list.
        FormShowParameter answer = runOnRow("tabpageap2", 0, "viewdetail");
        assertEquals("adm_answer", answer.getFormId());
        assertEquals("answer", answer.getCustomParams().get("mode"));
        assertEquals(List.of(301), answer.getCustomParams().get("ids"));
    }

    @Test
    void viewDetailWithoutAParentViewIsCancelled() {
        // Built from the entry form's own parameter with a null second argument; viewdetail then
        // returns this cancel message and opens nothing.
        FormView alone = new FormView(entryForm().getFormShowParameter(), null);
        assertEquals("can not init parent view", alone.doOperation("viewdetail"));
    }

    @Test
    void viewMoreOpensTheListPageOrTheVmiPanel() {
        // A bill row's viewmore opens the list form bos_list for its entity; the row 2 entity
        // opens scp_vmipanel instead.
        ListShowParameter list = (ListShowParameter) runOnRow("tabpageap1", 0, "viewmore");
        assertEquals("bos_list", list.getFormId());
        assertEquals("pur_order", list.getBillFormId());
        assertEquals("scp_vmipanel", runOnRow("tabpageap1", 2, "viewmore").getFormId());
        int opened = view.getPages().size();
        // Row -1 means no selected row. The operation is not cancelled, but it opens nothing, so
        // the page count is unchanged.
        entryForm().getModel().setEntryCurrentRowIndex("entryentity", -1);
        assertNull(entryForm().doOperation("viewmore"));
        assertEquals(opened, view.getPages().size());
    }

    @Test
    void closingAnOpenedPageRefreshes() throws IOException {
        runOnRow("tabpageap1", 0, "viewdetail");
        removeTenderBill();
        // Closing the page removes it from the parent's pages and, through its close callback,
        // refreshes the cards from the changed data, which gives 7.
        view.getPages().get(0).close();
        assertTrue(view.getPages().isEmpty());
        assertEquals("7", state("total_number", "text"));
    }
}
