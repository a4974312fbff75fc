/*
 * Lists the services an element asks of its container: a layout width, the enclosing section,
 * action forwarding, a data source, and switch and text-field listeners.
 */
package com.alvetra.caponate.kt.model.interfaces;

import com.alvetra.caponate.kt.model.action.Action;
import com.alvetra.caponate.kt.model.section.Section;

public interface ParentInterface {

    float getWidth();

    Section getParentSection();

    void propagateAction(Action theAction);

    DataSource getDataSource();

    SwitchListener getSwitchListener();

    TextFieldListener getTextFieldListener();
}
