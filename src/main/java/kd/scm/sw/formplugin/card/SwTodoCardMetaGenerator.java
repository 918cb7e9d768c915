/*
 * Builds the layout metadata of one to-do card from its SwCard. The card is a flex panel keyed
 * flex_<cardKey>, holding an icon panel, a name label, a fixed pending label, a number label
 * starting at 0, a unit label and a bare radio control. Backgrounds and text colours are fixed
 * when the card is built, from whether it is drawn as selected. The two cache-key getters rebuild
 * the flex and label keys from the same card key, so they must stay in step with the keys created
 * here.
 */
package kd.scm.sw.formplugin.card;

import java.util.Arrays;
import java.util.List;

import kd.bos.dataentity.entity.LocaleString;
import kd.bos.dataentity.resource.ResManager;
import kd.bos.metadata.form.ControlAp;
import kd.bos.metadata.form.container.FlexPanelAp;
import kd.bos.metadata.form.control.LabelAp;
import kd.scm.sw.business.model.SwCard;

/**
 * @description 按卡片配置生成一个待办卡片的元数据
 */
public class SwTodoCardMetaGenerator {

    private final SwCard card;

    /**
     * Given by the caller. Only when it is true can the card's default-selected flag draw the card
     * as selected.
     */
    private final boolean isFirstCard;

    public SwTodoCardMetaGenerator(SwCard card, boolean isFirstCard) {
        this.card = card;
        this.isFirstCard = isFirstCard;
    }

    /**
     * 卡片面板 flex_<cardKey>：图标面板、名称、数字和 radio
     */
    public FlexPanelAp createFlexCardByConfig() {
        String cardKey = card.getCardKey();
        // Only the default card of the initial load is made selected; later the plugin styles the selected card.
        boolean selected = isFirstCard && card.isDefaultSelected();
        // The panel background always comes from SwCard's constants; only the icon differs per
        // card.
        FlexPanelAp flex = createFlex("flex_" + cardKey, selected ? card.getCardSelectedBg() : card.getCardDefaultBg());
        List<ControlAp> items = flex.getItems();
        items.add(createFlex(cardKey + "_icon", selected ? card.getCardSelectedIcon() : card.getCardIcon()));
        // When selected, all labels are white. When not selected, the name is black, the number
        // dark grey and the fixed words light grey.
        items.add(createLabel(cardKey + "_label1", card.getCardName(), selected ? "#FFF" : "#000"));
        items.add(createLabel(cardKey + "_label2", ResManager.loadKDString("待处理", "SwTodoCardMetaGenerator_0", "scm-sw-formplugin"), selected ? "#FFF" : "#999"));
        // Always built with 0; the count shown is not computed here.
        items.add(createLabel(cardKey + "_number", "0", selected ? "#FFF" : "#666"));
        items.add(createLabel(cardKey + "_label3", ResManager.loadKDString("条", "SwTodoCardMetaGenerator_1", "scm-sw-formplugin"), selected ? "#FFF" : "#999"));
        // Only a key is set; it carries no style, text or selection value.
        ControlAp radio = new ControlAp();
        radio.setKey(cardKey + "_select");
        items.add(radio);
        return flex;
    }

    /**
     * Covers the two flex panels only, not the radio; getLabelCacheKeys lists the four labels in
     * an order other than the one used to add them.
     */
    public List<String> getFlexCacheKeys() {
        return Arrays.asList("flex_" + card.getCardKey(), card.getCardKey() + "_icon");
    }

    public List<String> getLabelCacheKeys() {
        String cardKey = card.getCardKey();
        return Arrays.asList(cardKey + "_label1", cardKey + "_label2", cardKey + "_label3", cardKey + "_number");
    }

    private static FlexPanelAp createFlex(String key, String backgroundImg) {
        FlexPanelAp flex = new FlexPanelAp();
        flex.setKey(key);
        flex.setBackgroundImg(backgroundImg);
        return flex;
    }

    private static LabelAp createLabel(String key, String text, String color) {
        LabelAp label = new LabelAp();
        label.setKey(key);
        label.setName(new LocaleString(text));
        label.setForeColor(color);
        return label;
    }
}
