/*
 * Builds a coffee recipe from up to six bean rows. Each row is shown as taste, bean, weight and
 * price text views and is mirrored in one CoffeeRandomInfo object. Tapping a row view records a
 * view code and a list code and opens the shared ChooseDouDialog; its pick returns through
 * toDialogClick into setMCoffeeRandomInfoData, which rewrites that row and recomputes the cost
 * total. The random dialog instead asks the server for a whole recipe and spreads the returned
 * items over the rows in order, while the bean catalogue is fetched at start and split by taste
 * into the lists the dialog shows. The confirm button sends the rows as JSON to the add or the
 * update call, chosen by the action code from the launching intent.
 */
package com.talnetra.zhaoniu.ui.home;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.talnetra.zhaoniu.R;
import com.talnetra.zhaoniu.base.NewBaseActivity;
import com.talnetra.zhaoniu.common.AppConfig;
import com.talnetra.zhaoniu.dialog.ChooseDouDialog;
import com.talnetra.zhaoniu.dialog.CoffeeRandomDialog;
import com.talnetra.zhaoniu.listener.DialogThreeClickListener;
import com.talnetra.zhaoniu.model.Result;
import com.talnetra.zhaoniu.model.bean.AddOrderInfo;
import com.talnetra.zhaoniu.model.bean.CoffeeAddRecipe;
import com.talnetra.zhaoniu.model.bean.CoffeeAddRecipeItem;
import com.talnetra.zhaoniu.model.bean.CoffeeDouInfo;
import com.talnetra.zhaoniu.model.bean.CoffeeRandomInfo;
import com.talnetra.zhaoniu.model.bean.CoffeeRecipeListItem;
import com.talnetra.zhaoniu.model.bean.CoffeeUpdateRecipe;
import com.talnetra.zhaoniu.model.evenbusbean.CoffeeManagement;
import com.talnetra.zhaoniu.net.ApiService;
import com.talnetra.zhaoniu.utils.CheckTextUtil;
import com.talnetra.zhaoniu.utils.LogS;
import com.talnetra.zhaoniu.utils.SPUtils;
import com.talnetra.zhaoniu.utils.ToastUtils;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.greenrobot.eventbus.EventBus;

/**
 * Acts as the click listener for the eighteen row views and as the DialogThreeClickListener of the
 * random dialog; the bean dialog reaches the same toDialogClick through a lambda.
 */
public class CoffeeEditActivity extends NewBaseActivity implements View.OnClickListener,DialogThreeClickListener {

     /**
      * Created on the first showDouDialog call and reused afterwards. It is handed the list
      * objects below, so getDouList refills those same lists with clear and addAll instead of
      * assigning new ones.
      */
     ChooseDouDialog mChooseDouDialog;
    CoffeeRandomDialog mCoffeeRandomDialog;
    /**
     * Full bean catalogue from getAllDou; list type 1 indexes into it.
     */
    List<CoffeeDouInfo> coffeeDouList = new ArrayList<>();
    /**
     * Beans whose taste is exactly "酸", read for list type 2; a bean with any taste other than the
     * three known ones appears only in the full list.
     */
    List<CoffeeDouInfo> coffeeDouList_S = new ArrayList<>();
    /**
     * Beans whose taste is "苦", read for list type 4.
     */
    List<CoffeeDouInfo> coffeeDouList_K = new ArrayList<>();
    /**
     * Beans whose taste is "均衡", read for list type 3.
     */
    List<CoffeeDouInfo> coffeeDouList_J = new ArrayList<>();

    /**
     * Taste options for a row; "无" is stored as an empty taste when picked, which clears the row's
     * taste.
     */
    List<String> taste_list = new ArrayList<>();
    /**
     * Taste options for the random dialog; a pick with view code 102 indexes into it.
     */
    List<String> taste_list_choose = new ArrayList<>();
    /**
     * Weight choices in grams, indexed by the dialog position for view codes 21-26; a pick of 0
     * empties the whole row.
     */
    List<Integer> num_list = new ArrayList<>();
    /**
     * Bean-type counts for the random dialog; a pick with view code 104 indexes into it.
     */
    List<Integer> species_list = new ArrayList<>();

    /**
     * Set by toChoose or setCurrListTypeByView just before the dialog opens, and passed to it so
     * the dialog knows which list to show; the dialog hands it back as ListType.
     */
    private int currListType;//当前选择的列表类型；
    //......type........1:全部列表...2:酸列表...3:均衡列表...4:苦列表...5:口味列表.....6:随机口味.....7:数量.....8:随机种类
    private int currViewType;//当前点击view的类型；
    //.......type........1-6:口味...11-16:咖啡豆...21-26:数量...100-104:随机弹框

    CoffeeRandomInfo mCoffeeRandomInfo1 = new CoffeeRandomInfo();
    /**
     * One object per row, rows 1 to 6, holding the taste, beanId, name, weight and beanPrice that
     * feed the total, the 18 g check and the request body. getRandomDou and setCurrRecipes assign
     * new objects to these fields, so a reference taken earlier goes stale after those calls.
     */
    CoffeeRandomInfo mCoffeeRandomInfo2 = new CoffeeRandomInfo();
    CoffeeRandomInfo mCoffeeRandomInfo3 = new CoffeeRandomInfo();
    CoffeeRandomInfo mCoffeeRandomInfo4 = new CoffeeRandomInfo();
    CoffeeRandomInfo mCoffeeRandomInfo5 = new CoffeeRandomInfo();
    CoffeeRandomInfo mCoffeeRandomInfo6 = new CoffeeRandomInfo();

   /**
    * Bound by ButterKnife, unlike the row views, which findAllView looks up by hand.
    */
   @BindView(R.id.toolbar_title)
    TextView toolbar_title;

    /**
     * Row views: number n of each group belongs to row n and to mCoffeeRandomInfo n, and the code
     * passes them together in the order taste, dou, num, price to setDouView and cleanDouView.
     */
    private TextView  taste1,taste2,taste3,taste4,taste5,taste6;
    private TextView  dou1,dou2,dou3,dou4,dou5,dou6;
    private TextView  price1,price2,price3,price4,price5,price6;
    /**
     * Shows the summed bean cost of all rows.
     */
    private TextView  tv_all_price;
    private TextView  num1,num2,num3,num4,num5,num6;

    /**
     * Recipe being edited; set only when actionType is 2, and its recipeId becomes the id of the
     * update request.
     */
    private CoffeeRecipeListItem editMRecipes;//编辑的对象
    /**
     * Any value other than 1 or 2 makes the confirm button do nothing.
     */
    private int actionType;//type....1是添加，2是编辑

    /**
     * Leaves without sending the rows anywhere.
     */
    @OnClick(R.id.ll_back)
    void close(){
        finish();
    }

    /**
     * 随机
     */
    @OnClick(R.id.btn_random)
    void Random(){
        // Built once and reused; its picks arrive in toDialogClick because this activity is its
        // listener.
        if (mCoffeeRandomDialog == null) {
            mCoffeeRandomDialog = new CoffeeRandomDialog(this);
            mCoffeeRandomDialog.setDialogClickListener(this);
        }
        mCoffeeRandomDialog.show();
        // clean() is called after show() on every opening, not only when the dialog is first
        // built.
        mCoffeeRandomDialog.clean();
    }

    /**
     * 确定
     */
    @OnClick(R.id.btn_sure)
    void Sure(){
        // Drops a second tap that comes too soon, so one press cannot send two add or update
        // requests.
        if (CheckTextUtil.isFastDoubleClick()){
            return;
        }
        if (actionType==1){
            addRecipes();
        }
        else if (actionType==2){
            upDateRecipes();
        }
    }

    @Override
    public void init(Bundle savedInstanceState) {
        toolbar_title.setText("选择咖啡豆");
        // The intent must carry a Bundle under "bundle" with an int "Action", plus a serializable
        // "CoffeeRecipe" when editing.
        Bundle bundle =  getIntent().getBundleExtra("bundle");
        actionType  = bundle.getInt("Action");
        // Views are looked up before setCurrRecipes writes into them. The catalogue request
        // started by addListData is asynchronous, and setCurrRecipes does not wait for it because
        // it fills rows from the recipe's own items.
        findAllView();
        addListData();
        if (actionType==2){
            editMRecipes = (CoffeeRecipeListItem) bundle.getSerializable("CoffeeRecipe");
            setCurrRecipes();
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_coffee_edit;
    }

    /**
     * Starts the catalogue download and fills the fixed option lists; the order inside each list
     * matters because dialog positions index straight into them.
     */
    public void addListData(){

        // Asynchronous; the bean lists stay empty until a successful response arrives.
        getDouList();

        taste_list_choose.add("酸");
        taste_list_choose.add("均衡");
        taste_list_choose.add("苦");



        // Index 0, "无", is the clearing choice that setMCoffeeRandomInfoData stores as an empty
        // taste.
        taste_list.add("无");
        taste_list.add("酸");
        taste_list.add("均衡");
        taste_list.add("苦");

        // Steps of 3 g from 0 to 15; any single choice fits under the 18 g cap of isNotOver18, but
        // the rows together cannot pass it.
        num_list.add(0);
        num_list.add(3);
        num_list.add(6);
        num_list.add(9);
        num_list.add(12);
        num_list.add(15);

        // Counts 2 to 6, never more than the six rows that can hold a random recipe.
        species_list.add(2);
        species_list.add(3);
        species_list.add(4);
        species_list.add(5);
        species_list.add(6);

    }

    /**
     * Each row has four views; the taste, bean and weight views get this activity as listener,
     * while the price views only display.
     */
    private void findAllView(){
        tv_all_price  = findViewById(R.id.tv_all_price);
        taste1  = findViewById(R.id.taste1);
        taste2  = findViewById(R.id.taste2);
        taste3  = findViewById(R.id.taste3);
        taste4  = findViewById(R.id.taste4);
        taste5  = findViewById(R.id.taste5);
        taste6  = findViewById(R.id.taste6);

        dou1  = findViewById(R.id.dou1);
        dou2  = findViewById(R.id.dou2);
        dou3  = findViewById(R.id.dou3);
        dou4  = findViewById(R.id.dou4);
        dou5  = findViewById(R.id.dou5);
        dou6  = findViewById(R.id.dou6);

        num1  = findViewById(R.id.num1);
        num2  = findViewById(R.id.num2);
        num3  = findViewById(R.id.num3);
        num4  = findViewById(R.id.num4);
        num5  = findViewById(R.id.num5);
        num6  = findViewById(R.id.num6);

        price1  = findViewById(R.id.price1);
        price2  = findViewById(R.id.price2);
        price3  = findViewById(R.id.price3);
        price4  = findViewById(R.id.price4);
        price5  = findViewById(R.id.price5);
        price6  = findViewById(R.id.price6);

        taste1.setOnClickListener(this);
        taste2.setOnClickListener(this);
        taste3.setOnClickListener(this);
        taste4.setOnClickListener(this);
        taste5.setOnClickListener(this);
        taste6.setOnClickListener(this);

        dou1.setOnClickListener(this);
        dou2.setOnClickListener(this);
        dou3.setOnClickListener(this);
        dou4.setOnClickListener(this);
        dou5.setOnClickListener(this);
        dou6.setOnClickListener(this);

        num1.setOnClickListener(this);
        num2.setOnClickListener(this);
        num3.setOnClickListener(this);
        num4.setOnClickListener(this);
        num5.setOnClickListener(this);
        num6.setOnClickListener(this);
    }

    /**
     * Turns the tapped view into a view code and, for bean views, a list code, then opens the
     * chooser through toChoose.
     */
    @Override
    public void onClick(View v) {
        // A fast repeat tap is ignored before any state changes.
        if (CheckTextUtil.isFastDoubleClick()){
            return;
        }
        switch (v.getId()) {

            //..........................口味..start
            case R.id.taste1:
                currViewType=1;
                break;
            case R.id.taste2:
                currViewType=2;
                break;
            case R.id.taste3:
                currViewType=3;
                break;
            case R.id.taste4:
                currViewType=4;
                break;
            case R.id.taste5:
                currViewType=5;
                break;
            case R.id.taste6:
                currViewType=6;
                break;
            //..........................口味...end...........

            //..........................咖啡豆..start
            case R.id.dou1:
                // A bean view picks its list from the taste shown in the same row: with "酸" only
                // sour beans are offered, and an empty taste offers the full list.
                currViewType=11;
                setCurrListTypeByView(taste1.getText().toString());
                break;
            case R.id.dou2:
                currViewType=12;
                setCurrListTypeByView(taste2.getText().toString());
                break;

            case R.id.dou3:
                currViewType=13;
                setCurrListTypeByView(taste3.getText().toString());
                break;
            case R.id.dou4:
                currViewType=14;
                setCurrListTypeByView(taste4.getText().toString());
                break;
            case R.id.dou5:
                currViewType=15;
                setCurrListTypeByView(taste5.getText().toString());
                break;
            case R.id.dou6:
                currViewType=16;
                setCurrListTypeByView(taste6.getText().toString());
                break;
            //..........................咖啡豆...end...........

            case R.id.num1:
                // Weight codes 21-26; toChoose maps any code above 20 to list type 7.
                currViewType=21;
                break;
            case R.id.num2:
                currViewType=22;
                break;
            case R.id.num3:
                currViewType=23;
                break;
            case R.id.num4:
                currViewType=24;
                break;
            case R.id.num5:
                currViewType=25;
                break;
            case R.id.num6:
                currViewType=26;
                break;
        }
        toChoose();
    }

    /**
     * 跳转
     */
    public void toChoose(){
        // Taste codes 1-6 get list type 5 and weight codes get list 7. Bean codes 11-16 match
        // neither test and keep the type setCurrListTypeByView just chose; for example code 13 on
        // a row showing "苦" opens list 4.
        if (currViewType<10) {//口味
            currListType = 5;
        }
        if (currViewType>20) {//数量
            currListType = 7;
        }
        // The dialog answers through toDialogClick with the same two codes.
        showDouDialog(currViewType,currListType);
    }

    /**
     * 获取当前的View 类型
     * @param taste
     */
    public void setCurrListTypeByView(String taste){
        // Needs an exact match: text with spaces, any other taste, or the empty text of a cleared
        // row all fall to list 1.
        if ("酸".equals(taste)){
            currListType = 2;
        }
        else if ("均衡".equals(taste)){
            currListType = 3;
        }
        else if ("苦".equals(taste)){
            currListType = 4;
        }
        else {
            currListType = 1;
        }
    }

    /**
     * Checks a new weight for one row against the 18 g cap by swapping that row's old weight for
     * the new one. Example: rows weigh 6 and 9 (total 15); moving row 1 from 6 to 9 gives 15 + 3 =
     * 18 and passes, moving it to 12 gives 21 and fails. A code outside 21-26 leaves the change at
     * 0, so only the current total is tested.
     */
    public boolean isNotOver18(int ViewType,int douNum){
        int weightChange = 0;
        if (ViewType == 21){
            weightChange = douNum-mCoffeeRandomInfo1.weight;
        }
        else if (ViewType == 22){
            weightChange = douNum-mCoffeeRandomInfo2.weight;
        }
        else if (ViewType == 23){
            weightChange = douNum-mCoffeeRandomInfo3.weight;
        }
        else if (ViewType == 24){
            weightChange = douNum-mCoffeeRandomInfo4.weight;
        }
        else if (ViewType == 25){
            weightChange = douNum-mCoffeeRandomInfo5.weight;
        }
        else if (ViewType == 26){
            weightChange = douNum-mCoffeeRandomInfo6.weight;
        }

        if ((allDouNum()+weightChange)<=18){
            return true;
        }
        else {
            return false;
        }
    }

    /**
     * Total weight in grams over all six rows; used for the 18 g cap while picking and the 3 g
     * minimum before saving.
     */
    public int allDouNum(){
        return (mCoffeeRandomInfo1.weight+
                mCoffeeRandomInfo2.weight+
                mCoffeeRandomInfo3.weight+
                mCoffeeRandomInfo4.weight+
                mCoffeeRandomInfo5.weight+
                mCoffeeRandomInfo6.weight);
    }

    /**
     * ChooseDouDialog 回调
     * @param ViewType          口味1-6,咖啡豆11-16,数量21-26,随机100-104
     * @param ListType          列表类型
     * @param position          list position
     * @param taste             list taste
     * @param msg
     */
    @Override
    public void toDialogClick(int ViewType,int ListType, int position,String taste,String msg) {

        //.............start.设置数据

        setMCoffeeRandomInfoData(ViewType,ListType,position,taste,msg);
        //.............end............
        if (ViewType == 100){
            // Code 100 is the random dialog's confirm button: msg carries the bean-type count and
            // taste the taste filter for the server request.
            getRandomDou(msg,taste);
        }
        else if (ViewType == 101){
            // Code 101 asks for the random taste list: the bean dialog opens with list type 6, and
            // its pick comes back as code 102.
            showDouDialog(101,6);
        }
        else if (ViewType == 102){
            // The taste is handed over only while the random dialog is still on screen and only
            // for a position inside taste_list_choose; otherwise the pick is dropped.
            if (mCoffeeRandomDialog!= null &&mCoffeeRandomDialog.isShowing()&&taste_list_choose.size()>position){
                mCoffeeRandomDialog.setTasteStr(taste_list_choose.get(position));
            }
        }
        else if (ViewType == 103){
            // Code 103 opens list type 8 for the number of bean types; the pick comes back as code
            // 104.
            showDouDialog(103,8);
        }
        else if (ViewType == 104){
            // Same guard as for code 102, checked against species_list.
            if (mCoffeeRandomDialog!= null &&mCoffeeRandomDialog.isShowing()&&species_list.size()>position){
                mCoffeeRandomDialog.setSpecies(species_list.get(position));
            }
        }
    }

    /**
     *
     * @param ViewType          口味1-6,咖啡豆11-16,数量21-26
     * @param ListType
     * @param position
     * @param taste
     * @param msg
     */
    public void setMCoffeeRandomInfoData(int ViewType, int ListType,int position,String taste,String msg){
        // Runs for every dialog pick, random-dialog codes 100-104 included. For those codes no row
        // branch below matches, so apart from the list type 7 check only setAllPrice runs.
        LogS.i("==- info   "+ViewType+"  "+ListType+"  "+position+"   "+taste+"   ");
        // A weight pick (list type 7) is checked here; a positive weight then goes on to the
        // ViewType 21-26 branches below and setAllPrice.
        if (ListType == 7){
            LogS.i("==- info size   "+String.valueOf(num_list.get(position)));
            LogS.i("==- info all   "+allDouNum() );
            // A weight that would push the total above 18 g is refused with a toast; the method
            // returns before writing anything, so the row keeps its old weight.
            if (!isNotOver18(ViewType,num_list.get(position))){
                ToastUtils.showToast("咖啡豆最大为18g");
                return;
            }
            // Weight 0 empties the whole row, taste and bean included, then refreshes the total
            // and returns so the weight branches below are skipped.
            if (num_list.get(position) == 0) {
                if (ViewType == 21){
                    CheckTextUtil.cleanDouView(taste1,dou1,num1,price1,mCoffeeRandomInfo1);
                }
                else if (ViewType == 22){
                    CheckTextUtil.cleanDouView(taste2,dou2,num2,price2,mCoffeeRandomInfo2);
                }
                else if (ViewType == 23){
                    CheckTextUtil.cleanDouView(taste3,dou3,num3,price3,mCoffeeRandomInfo3);
                }
                else if (ViewType == 24){
                    CheckTextUtil.cleanDouView(taste4,dou4,num4,price4,mCoffeeRandomInfo4);
                }
                else if (ViewType == 25){
                    CheckTextUtil.cleanDouView(taste5,dou5,num5,price5,mCoffeeRandomInfo5);
                }
                else if (ViewType == 26){
                    CheckTextUtil.cleanDouView(taste6,dou6,num6,price6,mCoffeeRandomInfo6);
                }
                setAllPrice();
                return;
            }
        }

        //口味
        if (ViewType == 1){
            // Re-picking the taste already shown returns at once and keeps the row's bean and
            // weight. Picking "无" on a row with an empty taste does not match, since "无" differs
            // from "", so the row is still reset.
            if (taste.equals(taste1.getText().toString().trim())){
                return;
            }
            // A new taste drops the bean, weight and price, since the chosen bean may not have
            // that taste; the total is refreshed at the end of the method.
            taste1.setText("无".equals(taste)?"":taste);
            dou1.setText("");
            num1.setText("");
            price1.setText("¥0.00");
            mCoffeeRandomInfo1.taste = "无".equals(taste)?"":taste;
            mCoffeeRandomInfo1.beanId = 0;
            mCoffeeRandomInfo1.weight = 0;
            mCoffeeRandomInfo1.beanPrice = 0;

        }
        else if (ViewType == 2){
            // Rows 2 to 6 repeat the row 1 steps with their own views and info object.
            if (taste.equals(taste2.getText().toString().trim())){

                return;
            }
            taste2.setText("无".equals(taste)?"":taste);
            dou2.setText("");
            num2.setText("");
            price2.setText("¥0.00");
            mCoffeeRandomInfo2.taste = "无".equals(taste)?"":taste;
            mCoffeeRandomInfo2.beanId = 0;
            mCoffeeRandomInfo2.weight = 0;
            mCoffeeRandomInfo2.beanPrice = 0;
        }
        else if (ViewType == 3){
            if (taste.equals(taste3.getText().toString().trim())){
                return;
            }
            taste3.setText("无".equals(taste)?"":taste);
            dou3.setText("");
            num3.setText("");
            price3.setText("¥0.00");
            mCoffeeRandomInfo3.taste = "无".equals(taste)?"":taste;
            mCoffeeRandomInfo3.beanId = 0;
            mCoffeeRandomInfo3.weight = 0;
            mCoffeeRandomInfo3.beanPrice = 0;
        }
        else if (ViewType == 4){
            if (taste.equals(taste4.getText().toString().trim())){
                return;
            }
            taste4.setText("无".equals(taste)?"":taste);
            dou4.setText("");
            num4.setText("");
            price4.setText("¥0.00");
            mCoffeeRandomInfo4.taste = "无".equals(taste)?"":taste;
            mCoffeeRandomInfo4.beanId = 0;
            mCoffeeRandomInfo4.weight = 0;
            mCoffeeRandomInfo4.beanPrice = 0;
        }
        else if (ViewType == 5){
            if (taste.equals(taste5.getText().toString().trim())){
                return;
            }
            taste5.setText("无".equals(taste)?"":taste);
            dou5.setText("");
            num5.setText("");
            price5.setText("¥0.00");
            mCoffeeRandomInfo5.taste = "无".equals(taste)?"":taste;
            mCoffeeRandomInfo5.beanId = 0;
            mCoffeeRandomInfo5.weight = 0;
            mCoffeeRandomInfo5.beanPrice = 0;
        }
        else if (ViewType == 6){
            if (taste.equals(taste6.getText().toString().trim())){
                return;
            }
            taste6.setText("无".equals(taste)?"":taste);
            dou6.setText("");
            num6.setText("");
            price6.setText("¥0.00");
            mCoffeeRandomInfo6.taste = "无".equals(taste)?"":taste;
            mCoffeeRandomInfo6.beanId = 0;
            mCoffeeRandomInfo6.weight = 0;
            mCoffeeRandomInfo6.beanPrice = 0;
        }
            //..........................咖啡豆..start
            //.......type........1:全部列表...2:酸列表...3:均衡列表...4:苦列表...
        else if (ViewType == 11){
            // The early return compares the callback's taste argument with the bean name shown in
            // the row; an equal value leaves the row unchanged.
            if (taste.equals(dou1.getText().toString().trim())){
                return;
            }
            // ListType must be one of the codes 1-4 set by setCurrListTypeByView, and position
            // indexes the filtered list the dialog showed, not the full catalogue.
            CoffeeDouInfo mCoffeeDouInfo = getCoffeeDouInfoByListType(ListType,position);
            dou1.setText(mCoffeeDouInfo.name);
            // The row's taste follows the chosen bean, so a bean from the full list also fills the
            // taste; the weight is kept.
            taste1.setText(mCoffeeDouInfo.taste);
            price1.setText("¥"+CheckTextUtil.getTwoPointValue(mCoffeeDouInfo.price));

            mCoffeeRandomInfo1.taste = mCoffeeDouInfo.taste;
            // beanId goes into the request body and beanPrice into the total.
            mCoffeeRandomInfo1.beanId = mCoffeeDouInfo.id;
            mCoffeeRandomInfo1.name = mCoffeeDouInfo.name;
            mCoffeeRandomInfo1.beanPrice = mCoffeeDouInfo.price;
        }
        else if (ViewType == 12){
            // Same steps as the row 1 bean branch, for row 2; rows 3 to 6 follow the same pattern.
            if (taste.equals(dou2.getText().toString().trim())){
                return;
            }
            CoffeeDouInfo mCoffeeDouInfo = getCoffeeDouInfoByListType(ListType,position);
            dou2.setText(mCoffeeDouInfo.name);
            taste2.setText(mCoffeeDouInfo.taste);
            price2.setText("¥"+CheckTextUtil.getTwoPointValue(mCoffeeDouInfo.price));

            mCoffeeRandomInfo2.taste = mCoffeeDouInfo.taste;
            mCoffeeRandomInfo2.beanId = mCoffeeDouInfo.id;
            mCoffeeRandomInfo2.name = mCoffeeDouInfo.name;
            mCoffeeRandomInfo2.beanPrice = mCoffeeDouInfo.price;
        }
        else if (ViewType == 13){
            if (taste.equals(dou3.getText().toString().trim())){
                return;
            }
            CoffeeDouInfo mCoffeeDouInfo = getCoffeeDouInfoByListType(ListType,position);
            dou3.setText(mCoffeeDouInfo.name);
            taste3.setText(mCoffeeDouInfo.taste);

            price3.setText("¥"+CheckTextUtil.getTwoPointValue(mCoffeeDouInfo.price));

            mCoffeeRandomInfo3.taste = mCoffeeDouInfo.taste;
            mCoffeeRandomInfo3.beanId = mCoffeeDouInfo.id;
            mCoffeeRandomInfo3.name = mCoffeeDouInfo.name;
            mCoffeeRandomInfo3.beanPrice = mCoffeeDouInfo.price;
        }
        else if (ViewType == 14){
            if (taste.equals(dou4.getText().toString().trim())){
                return;
            }
            CoffeeDouInfo mCoffeeDouInfo = getCoffeeDouInfoByListType(ListType,position);
            dou4.setText(mCoffeeDouInfo.name);
            taste4.setText(mCoffeeDouInfo.taste);
            price4.setText("¥"+CheckTextUtil.getTwoPointValue(mCoffeeDouInfo.price));

            mCoffeeRandomInfo4.taste = mCoffeeDouInfo.taste;
            mCoffeeRandomInfo4.beanId = mCoffeeDouInfo.id;
            mCoffeeRandomInfo4.name = mCoffeeDouInfo.name;
            mCoffeeRandomInfo4.beanPrice = mCoffeeDouInfo.price;
        }
        else if (ViewType == 15){
            if (taste.equals(dou5.getText().toString().trim())){
                return;
            }
            CoffeeDouInfo mCoffeeDouInfo = getCoffeeDouInfoByListType(ListType,position);
            dou5.setText(mCoffeeDouInfo.name);
            taste5.setText(mCoffeeDouInfo.taste);
            price5.setText("¥"+CheckTextUtil.getTwoPointValue(mCoffeeDouInfo.price));

            mCoffeeRandomInfo5.taste = mCoffeeDouInfo.taste;
            mCoffeeRandomInfo5.beanId = mCoffeeDouInfo.id;
            mCoffeeRandomInfo5.name = mCoffeeDouInfo.name;
            mCoffeeRandomInfo5.beanPrice = mCoffeeDouInfo.price;
        }
        else if (ViewType == 16){
            if (taste.equals(dou6.getText().toString().trim())){
                return;
            }
            CoffeeDouInfo mCoffeeDouInfo = getCoffeeDouInfoByListType(ListType,position);
            dou6.setText(mCoffeeDouInfo.name);
            taste6.setText(mCoffeeDouInfo.taste);
            price6.setText("¥"+CheckTextUtil.getTwoPointValue(mCoffeeDouInfo.price));

            mCoffeeRandomInfo6.taste = mCoffeeDouInfo.taste;
            mCoffeeRandomInfo6.beanId = mCoffeeDouInfo.id;
            mCoffeeRandomInfo6.name = mCoffeeDouInfo.name;
            mCoffeeRandomInfo6.beanPrice = mCoffeeDouInfo.price;
        }

        //..........................咖啡豆...end...........
        //..........................数量
        else if (ViewType == 21){
            // position indexes num_list, and the 18 g check above has already passed; for example
            // position 3 stores 9 g.
            num1.setText(String.valueOf(num_list.get(position)));
            mCoffeeRandomInfo1.weight = num_list.get(position);
        }
        else if (ViewType == 22){
            num2.setText(String.valueOf(num_list.get(position)));
            mCoffeeRandomInfo2.weight = num_list.get(position);
        }
        else if (ViewType == 23){
            num3.setText(String.valueOf(num_list.get(position)));
            mCoffeeRandomInfo3.weight = num_list.get(position);
        }
        else if (ViewType == 24){
            num4.setText(String.valueOf(num_list.get(position)));
            mCoffeeRandomInfo4.weight = num_list.get(position);
        }
        else if (ViewType == 25){
            num5.setText(String.valueOf(num_list.get(position)));
            mCoffeeRandomInfo5.weight = num_list.get(position);
        }
        else if (ViewType == 26){
            num6.setText(String.valueOf(num_list.get(position)));
            mCoffeeRandomInfo6.weight = num_list.get(position);
        }
        // The total is recomputed after every taste, bean and weight change.
        setAllPrice();
    }

    /**
     * Maps the list code to the list the dialog showed: 1 full, 2 "酸", 3 "均衡", 4 "苦". position
     * must lie inside that list, and any other code returns null.
     */
    public CoffeeDouInfo getCoffeeDouInfoByListType(int ListType,int position){
        LogS.i("==-  ListType    "+ListType+"    "+position);
        if (ListType == 1){
            return  coffeeDouList.get(position);
        }
        else if (ListType == 2){
            return coffeeDouList_S.get(position);
        }
        else if (ListType == 3){
            return coffeeDouList_J.get(position);
        }
        else if (ListType == 4){
            return coffeeDouList_K.get(position);
        }
        return null;
    }

    /**
     * 选择咖啡豆弹框
     */
    public void showDouDialog(int ViewType,int ListType) {
        // Built once with the shared lists; each pick arrives through the lambda as a
        // toDialogClick call.
        if (mChooseDouDialog == null) {
            mChooseDouDialog = new ChooseDouDialog(this,coffeeDouList,coffeeDouList_S,coffeeDouList_J,coffeeDouList_K,taste_list,taste_list_choose,num_list,species_list);
            mChooseDouDialog.setDialogClickListener((ViewType1, ListType2, position, taste, msg) -> toDialogClick(ViewType1, ListType2, position,taste,msg));
        }
        mChooseDouDialog.show();
        // initData runs after show() on every call, telling the reused dialog which view code and
        // list to serve this time.
        mChooseDouDialog.initData(ViewType,ListType);
    }


    /**
     * 获取咖啡豆列表；
     */
    private void getDouList() {
        // Requests the whole catalogue with an empty taste filter; postResult then sorts it into
        // the taste lists.
        execute(new ActivityTask<List<CoffeeDouInfo>>() {
            @Override
            public Observable<Result<List<CoffeeDouInfo>>> doInBackground(Map<String, Object> map, ApiService apiService) {
                map.put("taste", "");
                return apiService.getAllDou(map);
            }

            @Override
            public void postResult(Result<List<CoffeeDouInfo>> result) {
                if (result.success()) {
                    // A failed, null or empty answer leaves the lists as they were, so this method
                    // never replaces a catalogue with an empty one.
                    if (result.data!=null&&result.data.size()>0) {
                        // Cleared and refilled in place because the bean dialog holds these same
                        // list objects.
                        coffeeDouList.clear();
                        coffeeDouList_S.clear();
                        coffeeDouList_K.clear();
                        coffeeDouList_J.clear();
                        coffeeDouList.addAll(result.data);
                        LogS.i("Net==-  result  "+result.data.size());

                        // Each bean goes to at most one taste list by exact text; for example
                        // tastes 酸, 苦, 苦 give sizes 1, 0 and 2 for _S, _J and _K.
                        for (int i = 0; i < coffeeDouList.size(); i++) {
                            if ("酸".equals(coffeeDouList.get(i).taste)) {
                                coffeeDouList_S.add(coffeeDouList.get(i));
                            }
                            else   if ("均衡".equals(coffeeDouList.get(i).taste)) {
                                coffeeDouList_J.add(coffeeDouList.get(i));
                            }
                            else  if ("苦".equals(coffeeDouList.get(i).taste)) {
                                coffeeDouList_K.add(coffeeDouList.get(i));
                            }
                        }
                    }
                }
            }

            @Override
            public void errorResult(int code, String error) {
                // A network error only shows a toast; on the first load the lists stay empty.
                ToastUtils.showToast(error);
            }
        });
    }

    /**
     * Replaces every row with a server-chosen recipe for the given bean-type count and taste.
     */
    private void getRandomDou(String beanTypeCount,String taste) {
        // Rows and total are cleared before the request, so they stay empty if the call fails.
        cleanAllCoffeeDou();
        tv_all_price.setText("咖啡豆成本: ¥0.00");
        execute(new ActivityTask<List<CoffeeRandomInfo>>() {
            @Override
            public Observable<Result<List<CoffeeRandomInfo>>> doInBackground(Map<String, Object> map, ApiService apiService) {
                map.put("beanTypeCount", beanTypeCount);
                map.put("taste", taste);
                return apiService.getRandomRecipes(map);
            }

            @Override
            public void postResult(Result<List<CoffeeRandomInfo>> result) {
                if (result.success() && result.data!=null) {
                        LogS.i("Net==-  result  "+result.data.size());
                        // The random dialog closes only on success; on failure it stays open and
                        // the message is shown as a toast.
                        if (mCoffeeRandomDialog!= null){
                            mCoffeeRandomDialog.dismiss();
                        }
                        // Items fill rows in order, row n taking item n-1 as its info object.
                        // Items past the sixth are ignored, and with fewer items the remaining
                        // rows keep their cleared state; three items fill rows 1 to 3.
                        for (int i = 0; i < result.data.size(); i++) {

                            if (i ==0){
                                mCoffeeRandomInfo1 = result.data.get(i);
                                CheckTextUtil.setDouView(taste1,dou1,num1,price1,mCoffeeRandomInfo1);
                            }
                            if (i ==1){
                                mCoffeeRandomInfo2 = result.data.get(i);
                                CheckTextUtil.setDouView(taste2,dou2,num2,price2,mCoffeeRandomInfo2);
                            }
                            if (i ==2){
                                mCoffeeRandomInfo3 = result.data.get(i);
                                CheckTextUtil.setDouView(taste3,dou3,num3,price3,mCoffeeRandomInfo3);
                            }
                            if (i ==3){
                                mCoffeeRandomInfo4 = result.data.get(i);
                                CheckTextUtil.setDouView(taste4,dou4,num4,price4,mCoffeeRandomInfo4);
                            }
                            if (i ==4){
                                mCoffeeRandomInfo5 = result.data.get(i);
                                CheckTextUtil.setDouView(taste5,dou5,num5,price5,mCoffeeRandomInfo5);
                            }
                            if (i ==5){
                                mCoffeeRandomInfo6 = result.data.get(i);
                                CheckTextUtil.setDouView(taste6,dou6,num6,price6,mCoffeeRandomInfo6);
                            }
                        }
                        // The total is computed locally from the new info objects rather than
                        // taken from the server.
                        setAllPrice();

                }else {

                    ToastUtils.showToast(result.message);
                }
            }

            @Override
            public void errorResult(int code, String error) {
                ToastUtils.showToast(error);
            }
        });
    }

    /**
     * 更新配方
     *
     */
    private void upDateRecipes() {

        // Refuses to save under 3 g in total, for example when every row is 0 g; the 18 g cap was
        // already enforced while picking.
        if (allDouNum()<3){
            ToastUtils.showToast("最小重量为3克");
            return;
        }

        execute(new ActivityTask<AddOrderInfo>() {
            @Override
            public Observable<Result<AddOrderInfo>> doInBackground(Map<String, Object> map, ApiService apiService) {
                // The JSON body is built from the rows as they are when the request runs.
                return apiService.upDateRecipes(RequestBody.create(MediaType.parse("application/json"), toUpDateRecipeStr()));
            }

            @Override
            public void postResult(Result<AddOrderInfo> result) {
                // Success also needs data, because its id goes into the code-3 CoffeeManagement
                // event posted before the screen closes.
                if (result.success() && result.data!=null) {
                        ToastUtils.showToast("更新配方成功");
                        //通知配方已更新
                        EventBus.getDefault().post(new CoffeeManagement(3,null,result.data.getId()));
                        finish();

                }else {

                    ToastUtils.showToast(result.message);
                }
            }

            @Override
            public void errorResult(int code, String error) {
                ToastUtils.showToast(error);
            }
        });
    }

    /**
     * 添加配方
     */
    private void addRecipes() {

        // Same 3 g minimum as for an update.
        if (allDouNum()<3){
            ToastUtils.showToast("最小重量为3克");
            return;
        }
        execute(new ActivityTask<AddOrderInfo>() {
            @Override
            public Observable<Result<AddOrderInfo>> doInBackground(Map<String, Object> map, ApiService apiService) {
                return apiService.addRecipes(RequestBody.create(MediaType.parse("application/json"), toAddRecipeStr()));
            }

            @Override
            public void postResult(Result<AddOrderInfo> result) {
                // Posts a code-1 CoffeeManagement event with the new id, empties the rows, then
                // closes.
                if (result.success()) {
                        ToastUtils.showToast("添加配方成功");
                        // 通知配方已添加
                        EventBus.getDefault().post(new CoffeeManagement(1,null,result.data.getId()));
                        cleanAllCoffeeDou();
                        finish();

                }else {

                    ToastUtils.showToast(result.message);
                }
            }

            @Override
            public void errorResult(int code, String error) {
                ToastUtils.showToast(error);
            }
        });
    }

    /**
     * Reads recipeId from editMRecipes, so it depends on edit mode, where that object is set. Rows
     * are added in order 1 to 6 through CheckTextUtil.addToList and serialized with the shared
     * Gson.
     */
    public String toUpDateRecipeStr(){
        CoffeeUpdateRecipe mCoffeeUpdateRecipe = new CoffeeUpdateRecipe();
        mCoffeeUpdateRecipe.id = editMRecipes.recipeId;

        ArrayList<CoffeeAddRecipeItem> cList = new ArrayList<>();

        CheckTextUtil.addToList(cList,mCoffeeRandomInfo1);
        CheckTextUtil.addToList(cList,mCoffeeRandomInfo2);
        CheckTextUtil.addToList(cList,mCoffeeRandomInfo3);
        CheckTextUtil.addToList(cList,mCoffeeRandomInfo4);
        CheckTextUtil.addToList(cList,mCoffeeRandomInfo5);
        CheckTextUtil.addToList(cList,mCoffeeRandomInfo6);

        mCoffeeUpdateRecipe.recipeBeans = cList;
        return CheckTextUtil.getGson().toJson(mCoffeeUpdateRecipe);
    }

    public String toAddRecipeStr(){
        CoffeeAddRecipe mCoffeeAddRecipe = new CoffeeAddRecipe();
        // The user id comes from stored preferences, falling back to 0 when none is saved.
        mCoffeeAddRecipe.userId = SPUtils.get().getInt(AppConfig.USERID,0);
        ArrayList<CoffeeAddRecipeItem> cList = new ArrayList<>();

        CheckTextUtil.addToList(cList,mCoffeeRandomInfo1);
        CheckTextUtil.addToList(cList,mCoffeeRandomInfo2);
        CheckTextUtil.addToList(cList,mCoffeeRandomInfo3);
        CheckTextUtil.addToList(cList,mCoffeeRandomInfo4);
        CheckTextUtil.addToList(cList,mCoffeeRandomInfo5);
        CheckTextUtil.addToList(cList,mCoffeeRandomInfo6);

        mCoffeeAddRecipe.recipeBeans = cList;
        return CheckTextUtil.getGson().toJson(mCoffeeAddRecipe);
    }

    /**
     * Fills row 1 from mCoffeeRandomInfo1 and reads the bean name by using beanId as a position in
     * coffeeDouList, so the catalogue must be loaded and beanId must be below its size.
     */
    public void setCoffeeDou1(){
        taste1.setText(mCoffeeRandomInfo1.taste);
        dou1.setText(coffeeDouList.get(mCoffeeRandomInfo1.beanId).name);
        num1.setText(""+mCoffeeRandomInfo1.weight);
        price1.setText("¥"+CheckTextUtil.getTwoPointValue(mCoffeeRandomInfo1.beanPrice));
    }

    /**
     * Same as setCoffeeDou1 for row 2; the next four methods do the same for rows 3 to 6.
     */
    public void setCoffeeDou2(){
        taste2.setText(mCoffeeRandomInfo2.taste);
        dou2.setText(coffeeDouList.get(mCoffeeRandomInfo2.beanId).name);
        num2.setText(""+mCoffeeRandomInfo2.weight);
        price2.setText("¥"+CheckTextUtil.getTwoPointValue(mCoffeeRandomInfo2.beanPrice));
    }

    public void setCoffeeDou3(){
        taste3.setText(mCoffeeRandomInfo3.taste);
        dou3.setText(coffeeDouList.get(mCoffeeRandomInfo3.beanId).name);
        num3.setText(""+mCoffeeRandomInfo3.weight);
        price3.setText("¥"+CheckTextUtil.getTwoPointValue(mCoffeeRandomInfo3.beanPrice));
    }

    public void setCoffeeDou4(){
        taste4.setText(mCoffeeRandomInfo4.taste);
        dou4.setText(coffeeDouList.get(mCoffeeRandomInfo4.beanId).name);
        num4.setText(""+mCoffeeRandomInfo4.weight);
        price4.setText("¥"+CheckTextUtil.getTwoPointValue(mCoffeeRandomInfo4.beanPrice));
    }

    public void setCoffeeDou5(){
        taste5.setText(mCoffeeRandomInfo5.taste);
        dou5.setText(coffeeDouList.get(mCoffeeRandomInfo5.beanId).name);
        num5.setText(""+mCoffeeRandomInfo5.weight);
        price5.setText("¥"+CheckTextUtil.getTwoPointValue(mCoffeeRandomInfo5.beanPrice));

    }

    public void setCoffeeDou6(){
        taste6.setText(mCoffeeRandomInfo6.taste);
        dou6.setText(coffeeDouList.get(mCoffeeRandomInfo6.beanId).name);
        num6.setText(""+mCoffeeRandomInfo6.weight);
        price6.setText("¥"+CheckTextUtil.getTwoPointValue(mCoffeeRandomInfo6.beanPrice));
    }

    /**
     * Loads an existing recipe into the rows: item n-1 becomes row n's info object, extra items
     * are ignored, and rows without an item keep their current objects.
     */
    public void setCurrRecipes(){
        if (editMRecipes != null&&editMRecipes.recipeBeans != null){

            for (int i = 0; i < editMRecipes.recipeBeans.size(); i++) {
                LogS.i("==- setCurrRecipes  " + editMRecipes.recipeBeans.get(i).toString());
                if (i == 0) {
                    mCoffeeRandomInfo1 = editMRecipes.recipeBeans.get(i);
                    CheckTextUtil.setDouView(taste1, dou1, num1, price1, mCoffeeRandomInfo1);
                }
                if (i == 1) {
                    mCoffeeRandomInfo2 = editMRecipes.recipeBeans.get(i);
                    CheckTextUtil.setDouView(taste2, dou2, num2, price2, mCoffeeRandomInfo2);
                }
                if (i == 2) {
                    mCoffeeRandomInfo3 = editMRecipes.recipeBeans.get(i);
                    CheckTextUtil.setDouView(taste3, dou3, num3, price3, mCoffeeRandomInfo3);
                }
                if (i == 3) {
                    mCoffeeRandomInfo4 = editMRecipes.recipeBeans.get(i);
                    CheckTextUtil.setDouView(taste4, dou4, num4, price4, mCoffeeRandomInfo4);
                }
                if (i == 4) {
                    mCoffeeRandomInfo5 = editMRecipes.recipeBeans.get(i);
                    CheckTextUtil.setDouView(taste5, dou5, num5, price5, mCoffeeRandomInfo5);
                }
                if (i == 5) {
                    mCoffeeRandomInfo6 = editMRecipes.recipeBeans.get(i);
                    CheckTextUtil.setDouView(taste6, dou6, num6, price6, mCoffeeRandomInfo6);
                }
            }
            // Shows the recipe's stored price instead of calling setAllPrice; the first change to
            // any row replaces it with the computed sum.
            tv_all_price.setText("咖啡豆成本: ¥"+CheckTextUtil.getTwoPointValue(editMRecipes.price));

        }
    }

    /**
     * Resets each row through cleanDouView with its own views and info object; the fields keep
     * pointing at the same info objects.
     */
    public void cleanAllCoffeeDou(){
        CheckTextUtil.cleanDouView(taste1,dou1,num1,price1,mCoffeeRandomInfo1);
        CheckTextUtil.cleanDouView(taste2,dou2,num2,price2,mCoffeeRandomInfo2);
        CheckTextUtil.cleanDouView(taste3,dou3,num3,price3,mCoffeeRandomInfo3);
        CheckTextUtil.cleanDouView(taste4,dou4,num4,price4,mCoffeeRandomInfo4);
        CheckTextUtil.cleanDouView(taste5,dou5,num5,price5,mCoffeeRandomInfo5);
        CheckTextUtil.cleanDouView(taste6,dou6,num6,price6,mCoffeeRandomInfo6);
    }

    /**
     * Cost is the sum over rows of beanPrice times weight, so a row with weight or beanPrice 0
     * adds nothing. Example: 0.8 × 9 plus 1.2 × 6 gives 14.4, shown after the label through
     * getTwoPointValue.
     */
    public void setAllPrice(){
        float price = 0;

        price = (mCoffeeRandomInfo1.beanPrice*mCoffeeRandomInfo1.weight)+
                (mCoffeeRandomInfo2.beanPrice*mCoffeeRandomInfo2.weight)+
                (mCoffeeRandomInfo3.beanPrice*mCoffeeRandomInfo3.weight)+
                (mCoffeeRandomInfo4.beanPrice*mCoffeeRandomInfo4.weight)+
                (mCoffeeRandomInfo5.beanPrice*mCoffeeRandomInfo5.weight)+
                (mCoffeeRandomInfo6.beanPrice*mCoffeeRandomInfo6.weight);


        tv_all_price.setText("咖啡豆成本: ¥"+CheckTextUtil.getTwoPointValue(price));
    }

}
