/*
 * Contract that exposes a FunctionTable and accepts a set of expanded function calls.
 */
package unnamed;

import com.google.tagmanager.ResourceUtil;

import java.util.Set;

public interface TagFunctionSource {

    FunctionTable getFunctionTable();

    void setFunctionCalls(Set<ResourceUtil.ExpandedFunctionCall> functionCalls);

}
