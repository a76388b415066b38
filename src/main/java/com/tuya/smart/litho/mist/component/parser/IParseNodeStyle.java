package com.tuya.smart.litho.mist.component.parser;

import com.tuya.android.mist.flex.template.TemplateObject;

/**
 * A component builder that takes a template node's class style, own attributes and animation
 * itself (applied when the component lays out), and tells whether the node is gone.
 */
public interface IParseNodeStyle {

    void parseNodeClass(TemplateObject classStyle);

    void parseNodeStyle(TemplateObject style);

    void parseNodeAnimation(TemplateObject animation);

    boolean isNodeGone(TemplateObject style);
}
