/*
 * Feedback form whose options are split across two RadioGroups that must keep a single selection
 * between them. initView attaches two listener fields that do this; the fields already exist at
 * that point because Java field initializers run when the activity is constructed. Back closes the
 * screen, and submit only shows a toast.
 */
package com.dalrinia.news.ui.user.view;

import android.view.View;
import android.widget.RadioGroup;

import butterknife.BindView;
import butterknife.OnClick;

import com.dalrinia.news.R;
import com.dalrinia.news.base.BaseActivity;
import com.dalrinia.news.base.BaseContract;
import com.dalrinia.news.utils.ToastUtil;

public class FeedbackActivity extends BaseActivity {

    @BindView(R.id.rg_first)
    RadioGroup rg_first;
    @BindView(R.id.rg_second)
    RadioGroup rg_second;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_user_advice;
    }

    @Override
    protected BaseContract.RootPresenter initPresenter() {
        return null;
    }

    @Override
    protected void initView() {
        // Attaching here, after the layout views are bound, lets each listener reach the other
        // group's field.
        rg_first.setOnCheckedChangeListener(firstCheckedChangeListener);
        rg_second.setOnCheckedChangeListener(secondCheckedChangeListener);
    }

    @Override
    protected void initEvent() {

    }


    @OnClick({R.id.text_back, R.id.bt_submit})
    void viewClicked(View view) {
        onClick(view);
    }

    @Override
    protected void onClick(View view) {
        switch (view.getId()){
            case R.id.text_back:
                finish();
                break;
            case R.id.bt_submit:
                // Submit shows a not-available toast and sends nothing.
                ToastUtil.showShort("该功能暂未开放");
                break;
        }
    }

    // The two groups act as one: checking in one clears the other without re-triggering its listener
    RadioGroup.OnCheckedChangeListener firstCheckedChangeListener =
            new RadioGroup.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(RadioGroup group, int checkedId)
                {
                    group.check(checkedId);
                    // Detaching first matters: clearCheck reports checkedId -1 to any attached
                    // listener, and secondCheckedChangeListener would then clear rg_first, wiping
                    // the option just picked. For example, picking an option in rg_first while
                    // rg_second has one checked leaves only the rg_first option checked.
                    rg_second.setOnCheckedChangeListener(null);
                    rg_second.clearCheck();
                    // Reattached right away so later picks in rg_second still clear rg_first.
                    rg_second.setOnCheckedChangeListener(secondCheckedChangeListener);
                }
            };
    RadioGroup.OnCheckedChangeListener secondCheckedChangeListener =
            new RadioGroup.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(RadioGroup group, int checkedId)
                {
                    group.check(checkedId);
                    // Mirror of the first listener: a pick in rg_second empties rg_first without
                    // firing firstCheckedChangeListener.
                    rg_first.setOnCheckedChangeListener(null);
                    rg_first.clearCheck();
                    rg_first.setOnCheckedChangeListener(firstCheckedChangeListener);
                }
            };
}
