/* Stand-in for the host platform: the example host; opens the to-do card form and runs the user's actions. */
package kd.bos.host;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import com.alibaba.fastjson.JSON;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.form.FormShowParameter;
import kd.bos.form.container.Tab;
import kd.bos.servicehelper.QueryServiceHelper;

/**
 * Arguments: the data file, then actions: click:KEY, radio:CARD, tab:TABPAGE, row:N, op:OPERATION, close.
 * row and op act on the entry form in the selected tab; close closes the last opened page.
 */
public class Example {

    public static void main(String[] args) {
        System.setProperty(QueryServiceHelper.DATA_FILE, args[0]);
        FormShowParameter parameter = new FormShowParameter();
        parameter.setFormId("sw_mytodolist");
        FormView view = new FormView(parameter, null);
        print(view, "open");
        for (int i = 1; i < args.length; i++) {
            String[] action = args[i].split(":", 2);
            FormView entry = view.form(String.valueOf(view.state("tabap").get("selected")));
            String cancelMessage = null;
            switch (action[0]) {
                case "click":
                    view.click(action[1]);
                    break;
                case "radio":
                    view.getModel().setValue("radiogroupfield", action[1]);
                    break;
                case "tab":
                    view.<Tab>getControl("tabap").selectTab(action[1]);
                    break;
                case "row":
                    entry.getModel().setEntryCurrentRowIndex("entryentity", Integer.parseInt(action[1]));
                    break;
                case "op":
                    cancelMessage = entry.doOperation(action[1]);
                    break;
                case "close":
                    view.getPages().get(view.getPages().size() - 1).close();
                    break;
                default:
                    throw new IllegalArgumentException("unknown action " + args[i]);
            }
            print(view, args[i]);
            if (cancelMessage != null) {
                System.out.println("cancelled: " + cancelMessage);
            }
        }
    }

    @SuppressWarnings("unchecked")
    private static void print(FormView view, String title) {
        System.out.println("== " + title);
        System.out.println("total: " + view.state("total_number").get("text") + ", card: " + view.getModel().getValue("radiogroupfield"));
        printTree(view, "felx_card_container", "");
        Object selected = view.state("tabap").get("selected");
        for (int i = 1; i <= 6; i++) {
            String key = "tabpageap" + i;
            if (Boolean.TRUE.equals(view.state(key).get("visible"))) {
                System.out.println(key + " " + view.state(key).get("text") + (key.equals(selected) ? " [selected]" : ""));
            }
            if (key.equals(selected) && view.form(key) != null) {
                for (DynamicObject row : (List<DynamicObject>) view.form(key).getModel().getValue("entryentity")) {
                    System.out.println("  " + row);
                }
            }
        }
        for (FormView page : view.getPages()) {
            System.out.println("page " + page.getFormShowParameter().getClass().getSimpleName() + " " + JSON.toJSONString(page.getFormShowParameter()));
        }
    }

    @SuppressWarnings("unchecked")
    private static void printTree(FormView view, String key, String indent) {
        Map<String, Object> state = new LinkedHashMap<>(view.state(key));
        List<String> items = (List<String>) state.remove("items");
        state.remove("key");
        System.out.println(indent + key + " " + state);
        if (items != null) {
            for (String item : items) {
                printTree(view, item, indent + "  ");
            }
        }
    }
}
