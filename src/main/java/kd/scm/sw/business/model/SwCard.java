package kd.scm.sw.business.model;

import java.util.ArrayList;
import java.util.List;

/**
 * @description 待办卡片配置
 */
public class SwCard {

    /**
     * Shared by every card; used for a card that is not drawn as selected.
     */
    private static final String CARD_DEFAULT_BG = "/images/pc/cardbackground/sw_card_default.png";
    private static final String CARD_SELECTED_BG = "/images/pc/cardbackground/sw_card_selected.png";

    private String cardKey;
    private String cardName;
    private String cardIcon;
    private String cardSelectedIcon;
    private int cardSeq;
    private String cardAppId;
    private boolean defaultSelected;
    /**
     * Starts as an empty list, so addEntry works without setEntries. setEntries stores the given
     * list itself, and passing null there makes a later addEntry throw NullPointerException.
     */
    private List<SwCardEntry> entries = new ArrayList<>();

    public String getCardKey() {
        return cardKey;
    }

    public void setCardKey(String cardKey) {
        this.cardKey = cardKey;
    }

    public String getCardName() {
        return cardName;
    }

    public void setCardName(String cardName) {
        this.cardName = cardName;
    }

    public String getCardIcon() {
        return cardIcon;
    }

    public void setCardIcon(String cardIcon) {
        this.cardIcon = cardIcon;
    }

    public String getCardSelectedIcon() {
        return cardSelectedIcon;
    }

    public void setCardSelectedIcon(String cardSelectedIcon) {
        this.cardSelectedIcon = cardSelectedIcon;
    }

    public int getCardSeq() {
        return cardSeq;
    }

    public void setCardSeq(int cardSeq) {
        this.cardSeq = cardSeq;
    }

    public String getCardAppId() {
        return cardAppId;
    }

    public void setCardAppId(String cardAppId) {
        this.cardAppId = cardAppId;
    }

    public boolean isDefaultSelected() {
        return defaultSelected;
    }

    public void setDefaultSelected(boolean defaultSelected) {
        this.defaultSelected = defaultSelected;
    }

    public List<SwCardEntry> getEntries() {
        return entries;
    }

    public void setEntries(List<SwCardEntry> entries) {
        this.entries = entries;
    }

    public void addEntry(SwCardEntry entry) {
        entries.add(entry);
    }

    /**
     * An instance getter over a constant, so it returns the same path for every card.
     */
    public String getCardDefaultBg() {
        return CARD_DEFAULT_BG;
    }

    public String getCardSelectedBg() {
        return CARD_SELECTED_BG;
    }
}
