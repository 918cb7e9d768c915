/*
 * Holds one card's to-do results. The first map goes from tab status name to entity to primary
 * keys; the second goes from tab status name to the loaded entry rows. Both are linked maps, so
 * statuses keep the order of the card's entries. Counts come only from the key map. Rows added
 * with addEntryData never change them.
 */
package kd.scm.sw.business.model;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * @description 一个卡片的待办数据
 */
public class TodoData {

    /**
     * 页签状态名称 → 实体编码 → 单据主键，按卡片分录顺序
     */
    private Map<String, Map<String, Set<Long>>> status_entityIdMap = new LinkedHashMap<>();
    /**
     * 页签状态名称 → 待办分录
     */
    private Map<String, List<TodoEntryData>> entryDataMap = new LinkedHashMap<>();

    public Map<String, Map<String, Set<Long>>> getStatus_entityIdMap() {
        return status_entityIdMap;
    }

    public void setStatus_entityIdMap(Map<String, Map<String, Set<Long>>> status_entityIdMap) {
        this.status_entityIdMap = status_entityIdMap;
    }

    public Map<String, List<TodoEntryData>> getEntryDataMap() {
        return entryDataMap;
    }

    public void setEntryDataMap(Map<String, List<TodoEntryData>> entryDataMap) {
        this.entryDataMap = entryDataMap;
    }

    /**
     * Sums every status; for example, statuses holding entities with 2 and 1 keys and one with 1
     * key give 4.
     */
    public int getTotalNumber() {
        int total = 0;
        for (String status : status_entityIdMap.keySet()) {
            total += getStatusTotalNumber(status);
        }
        return total;
    }

    /**
     * A status that is not in the map gives null and throws NullPointerException; an empty key set
     * adds 0. Sets drop repeated keys, so a key found twice counts once.
     */
    public int getStatusTotalNumber(String status) {
        int total = 0;
        for (Set<Long> pks : status_entityIdMap.get(status).values()) {
            total += pks.size();
        }
        return total;
    }

    /**
     * Creates the status's list on first use and appends after that, so repeated calls for one
     * status add up in call order.
     */
    public void addEntryData(String status, List<TodoEntryData> datas) {
        entryDataMap.computeIfAbsent(status, s -> new ArrayList<>()).addAll(datas);
    }
}
