/*
 * Script-based extension implementation: the script text plus a list of ScriptImplMethod entries,
 * read-only.
 */
package com.ai.bmg.biz_identifier.model;

import java.util.List;

/**
 * 脚本实现
 */
public class ScriptExtImpl extends ExtsionImpl {

    private String scriptContent;

    private List<ScriptImplMethod> implMethodList;

    public String getScriptContent() {
        return scriptContent;
    }

    public List<ScriptImplMethod> getImplMethodList() {
        return implMethodList;
    }
}
