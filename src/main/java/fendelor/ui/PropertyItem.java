/*
 * Binds one property backed by an OptionList to a choice item. The constructor preselects the
 * stored value and registers the item with an ItemCommandHandler. getChecked turns the current
 * selection back into a string, runs it through the handler and then stores it.
 */
package fendelor.ui;

import javax.microedition.widget.Command;
import javax.microedition.widget.SelectionListener;
import javax.microedition.widget.TypedItem;
import javax.microedition.widget.DisplayItem;
import fendelor.app.util.Logger;
import fendelor.app.util.PropertyManager;
import fendelor.util.OptionList;
import fendelor.app.util.ResourceFilter;
import fendelor.lang.Messages;

/**
 * A choice item whose entries come from the filter's OptionList. Selection changes go through
 * the controller and are then stored in PropertyManager.
 */
class PropertyItem extends TypedItem implements SelectionListener, Refreshable {
    /**
     * The filter's policy, cast once here; it supplies the displayed values and maps the selection
     * back to a value.
     */
    OptionList source;
    ItemCommandHandler controller;

    PropertyItem(PropertyViewer pp, ResourceFilter info, String name, String s, String s2){
        super(s, 4, ((OptionList)info.getPolicy()).getValues(),null);
        source=(OptionList)info.getPolicy();
        controller=new ItemCommandHandler(pp, info, name, s, s2);
        int k=0;
        // If indexOfValue or ges8 throws, construction still continues and the log shows k as
        // reached; k stays 0 when indexOfValue itself failed.
        try{
            k=source.indexOfValue(s2);
            ges8(k,true);
        }catch(Exception e){
            Logger.logException("PropertyInit failed! property_name=\""+name+"\" name=\""+s+"\" value=\""+s2+"\" selected_idx="+k,e);
        }
        ges8(this);
        controller.register(this,true);
    }

    @Override
    public void ges8(Command command, DisplayItem item) {
        Logger.writeLine("Item: "+item+" / "+item.getClass().getName());
        controller.handleSelect(command, item);
    }

    @Override
    public void getChecked() {
        String value;
        int k=b_();
        // Mode 3 stores the selected index itself, and every other mode stores the option text.
        // With options {"a","b","c"} and index 2, mode 3 gives "2" and any other mode gives "c".
        if(controller.filter.mode==3){
            value=""+k;
        }else{
            value=source.getValues()[k];
        }
        try{
            // runCommand comes first, so if it throws, the value is not saved and the key and
            // value are logged instead.
            controller.runCommand(value);
            PropertyManager.getInstance().setString(controller.key,value);
        }catch(Exception e){
            Logger.logFormatted(Messages.juhn,
                    new String[]{controller.key,value},e);
        }
    }
}
