/* Stand-in for the host platform: a form view opened from a show parameter and its layout forms/<formId>.properties. */
package kd.bos.host;

import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.util.ArrayList;
import java.util.EventObject;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.parser.Feature;

import kd.bos.dataentity.entity.LocaleString;
import kd.bos.entity.datamodel.AbstractFormDataModel;
import kd.bos.form.CloseCallBack;
import kd.bos.form.FormShowParameter;
import kd.bos.form.IFormView;
import kd.bos.form.PageCache;
import kd.bos.form.ShowType;
import kd.bos.form.control.Control;
import kd.bos.form.events.BeforeDoOperationEventArgs;
import kd.bos.form.events.ClosedCallBackEvent;
import kd.bos.form.events.OnGetControlArgs;
import kd.bos.form.operate.AbstractOperate;
import kd.bos.form.plugin.AbstractFormPlugin;

public class FormView implements IFormView {

    private final FormShowParameter parameter;
    private final FormView parent;
    private final Properties layout = new Properties();
    private final PageCache pageCache = new PageCache();
    private final Map<String, Control> controls = new HashMap<>();
    private final Map<String, Map<String, Object>> states = new HashMap<>();
    private final List<FormView> pages = new ArrayList<>();
    private AbstractFormPlugin plugin;
    private AbstractFormDataModel model;

    /** Opens the form; a form with a layout gets its plug-in, which runs its opening events. */
    public FormView(FormShowParameter parameter, FormView parent) {
        this.parameter = parameter;
        this.parent = parent;
        try (InputStream in = FormView.class.getResourceAsStream("/forms/" + parameter.getFormId() + ".properties")) {
            if (in != null) {
                layout.load(in);
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        if (layout.containsKey("plugin")) {
            plugin = (AbstractFormPlugin) create(layout.getProperty("plugin"));
            plugin.setView(this);
            model = new AbstractFormDataModel(plugin::propertyChanged, layout) {
            };
            EventObject event = new EventObject(this);
            plugin.initialize();
            plugin.registerListener(event);
            plugin.afterCreateNewData(event);
            plugin.afterBindData(event);
        }
    }

    private static Object create(String className) {
        try {
            return Class.forName(className).getDeclaredConstructor().newInstance();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /** What the controls of a key were told: text, visible, backgroundImg, fc, items, selected, form. */
    public Map<String, Object> state(String key) {
        return states.computeIfAbsent(key, k -> new LinkedHashMap<>());
    }

    /** Keeps a control's map from its metadata, and its items' maps, as their state; gives its key. */
    @SuppressWarnings("unchecked")
    public String define(Map<String, Object> control) {
        Map<String, Object> state = new LinkedHashMap<>(control);
        List<String> items = new ArrayList<>();
        for (Map<String, Object> item : (List<Map<String, Object>>) control.getOrDefault("items", List.of())) {
            items.add(define(item));
        }
        state.put("items", items);
        states.put((String) control.get("key"), state);
        return (String) control.get("key");
    }

    @SuppressWarnings("unchecked")
    public void remove(String key) {
        Map<String, Object> state = states.remove(key);
        if (state != null) {
            ((List<String>) state.getOrDefault("items", List.of())).forEach(this::remove);
        }
    }

    @Override
    @SuppressWarnings("unchecked")
    public <T extends Control> T getControl(String key) {
        Control control = controls.get(key);
        if (control == null && layout.containsKey(key)) {
            control = (Control) create(layout.getProperty(key));
            control.setView(this);
            control.setKey(key);
            controls.put(key, control);
        } else if (control == null && plugin != null) {
            OnGetControlArgs args = new OnGetControlArgs(key);
            plugin.onGetControl(args);
            control = args.getControl();
        }
        return (T) control;
    }

    /** The host's part: the user clicks a key. */
    public void click(String key) {
        getControl(key).click();
    }

    /** The form shown inside the container of that key. */
    public FormView form(String key) {
        return (FormView) state(key).get("form");
    }

    /** The pages opened from this view, oldest first. */
    public List<FormView> getPages() {
        return pages;
    }

    /** The host's part: runs an operation; gives the cancel message of a cancelled one. */
    public String doOperation(String operateKey) {
        BeforeDoOperationEventArgs args = new BeforeDoOperationEventArgs(new AbstractOperate(operateKey) {
        });
        plugin.beforeDoOperation(args);
        return args.isCancel() ? args.getCancelMessage() : null;
    }

    /** The host's part: the user closes this page; its close callback reaches the plug-in of that class. */
    public void close() {
        parent.pages.remove(this);
        CloseCallBack callBack = parameter.getCloseCallBack();
        if (callBack != null && parent.plugin != null && parent.plugin.getClass().getName().equals(callBack.getClassName())) {
            parent.plugin.closedCallBack(new ClosedCallBackEvent(callBack.getActionId()));
        }
    }

    @Override
    public AbstractFormDataModel getModel() {
        return model;
    }

    @Override
    public PageCache getPageCache() {
        return pageCache;
    }

    @Override
    public FormShowParameter getFormShowParameter() {
        return parameter;
    }

    @Override
    public IFormView getParentView() {
        return parent;
    }

    @Override
    public void setVisible(Boolean visible, String... keys) {
        for (String key : keys) {
            state(key).put("visible", visible);
        }
    }

    @Override
    public void updateControlMetadata(String key, Map<String, Object> metadata) {
        state(key).putAll(metadata);
    }

    @Override
    public void showForm(FormShowParameter parameter) {
        // The platform caches a show parameter as JSON, so the shown form reads its params back from JSON.
        parameter.setCustomParams(JSON.parseObject(JSON.toJSONString(parameter.getCustomParams()), Feature.OrderedField));
        FormView form = new FormView(parameter, this);
        if (parameter.getOpenStyle().getShowType() == ShowType.InContainer) {
            state(parameter.getOpenStyle().getTargetKey()).put("form", form);
        } else {
            pages.add(form);
        }
    }

    @Override
    public void showErrorNotification(String message) {
        System.out.println("error: " + message);
    }

    // What follows draws or sends to the browser; here the state above is all there is to show.
    @Override
    public void showLoading(LocaleString text) {
    }

    @Override
    public void hideLoading() {
    }

    @Override
    public void updateView() {
    }

    @Override
    public void updateView(String key) {
    }

    @Override
    public void sendFormAction(IFormView view) {
    }
}
