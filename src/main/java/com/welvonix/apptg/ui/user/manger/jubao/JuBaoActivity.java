/*
 * Tab-layout activity whose getFragments returns null instead of a list of FragmentInfo.
 */
package com.welvonix.apptg.ui.user.manger.jubao;

import com.welvonix.common.bean.FragmentInfo;
import com.welvonix.common.ui.BaseTabLayoutActivity;

import java.util.List;

public class JuBaoActivity extends BaseTabLayoutActivity {


    @Override
    public List<FragmentInfo> getFragments() {
        return null;
    }
}
