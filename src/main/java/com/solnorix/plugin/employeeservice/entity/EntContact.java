/*
 * Presents a company contact as a selectable item whose display name combines the contact's name
 * or phone with its type.
 */
package com.solnorix.plugin.employeeservice.entity;

import android.text.TextUtils;

import com.solnorix.admin.commons.util.StringUtils;
import com.solnorix.phantom.plugin.employeeservice.R;
import com.solnorix.plugin.admin.commons.bean.SelectItem;
import com.solnorix.utils.AppContextHolder;

import java.io.Serializable;

public class EntContact implements SelectItem, Serializable {
        public long id;
        public String contactPhone;
        public String contactName;
        public String contactType;

        @Override
        public String getName() {
            // Falls back to the phone when the name is empty, and appends the type through
            // format_brackets only when the type is present; a contact with a name and no type
            // shows the bare name.
            return StringUtils.concat(TextUtils.isEmpty(contactName) ? contactPhone : contactName, TextUtils.isEmpty(contactType) ? "" : String.format(AppContextHolder.getContext().getString(R.string.format_brackets), contactType));
        }

        @Override
        public boolean isSelect() {
            // Always reports unselected, because no selection state is kept here.
            return false;
        }

}
