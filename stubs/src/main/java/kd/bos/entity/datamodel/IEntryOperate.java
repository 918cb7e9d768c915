/* Stand-in for the host platform: only what this project calls. */
package kd.bos.entity.datamodel;

import kd.bos.dataentity.entity.DynamicObject;

public interface IEntryOperate {

    int getEntryCurrentRowIndex(String entryKey);

    DynamicObject getEntryRowEntity(String entryKey, int row);
}
