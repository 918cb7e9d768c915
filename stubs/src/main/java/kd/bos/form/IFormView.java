/* Stand-in for the host platform: only what this project calls. */
package kd.bos.form;

import java.util.Map;

import kd.bos.dataentity.entity.LocaleString;
import kd.bos.entity.datamodel.AbstractFormDataModel;
import kd.bos.form.control.Control;

public interface IFormView {

    <T extends Control> T getControl(String key);

    AbstractFormDataModel getModel();

    PageCache getPageCache();

    FormShowParameter getFormShowParameter();

    IFormView getParentView();

    void setVisible(Boolean visible, String... keys);

    void showLoading(LocaleString text);

    void hideLoading();

    void showErrorNotification(String message);

    void updateView();

    void updateView(String key);

    void updateControlMetadata(String key, Map<String, Object> metadata);

    void showForm(FormShowParameter parameter);

    void sendFormAction(IFormView view);
}
