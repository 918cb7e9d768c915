package kd.scm.sw.business.service;

import java.util.List;
import java.util.Set;

import kd.scm.sw.business.model.SwCard;
import kd.scm.sw.business.model.TodoData;
import kd.scm.sw.business.model.TodoEntryData;

/**
 * @description 待办数据查询
 */
public interface ToDoDataQueryService {

    /**
     * 按卡片分录查询各页签状态下的单据主键
     */
    TodoData queryTodoData(SwCard card);

    /**
     * 按主键查询待办分录，selectFields 给出 id,org.name,creator,auditor,auditdate,billno 各列
     */
    List<TodoEntryData> queryTodoEntryDatasByPks(String entityNumber, Set<Long> pks, String selectFields);

    /**
     * 同上，msgconfig 为列名到实体字段的映射(JSON)
     */
    List<TodoEntryData> queryTodoEntryDatasByPks(String entityNumber, Set<Long> pks, String selectFields, String msgconfig);
}
