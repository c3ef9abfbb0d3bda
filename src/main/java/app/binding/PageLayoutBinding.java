/*
 * Gives typed access to the views of page_layout, whose root is a NestedScrollView. inflate
 * creates the tree and passes the root to bind, which looks up each child view by id in a fixed
 * order, stopping at the first one missing, and then calls the constructor. Two constructor
 * arguments reuse objects rather than new lookups: scrollContent is the root itself, and the
 * constructor copies requestDefault into a second field. The resulting fields are final, so a
 * binding belongs to one view tree for its lifetime.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dranelio.ios.launcher.R;
import com.dranelio.ios.launcher.base.view.EditTextExt;
import com.dranelio.ios.launcher.base.view.TextViewExt;
import com.dranelio.ios.launcher.ui.viewutil.StatusView;
import com.dranelio.ios.launcher.ui.widget.RequestDefault;

/**
 * PageLayoutBinding
 * 页面布局绑定类
 * 通过 ViewBinding 的方式访问页面布局中的各个视图组件
 */
public final class PageLayoutBinding implements ViewBinding {
@NonNull
public final NestedScrollView rootScroll;
public final ImageView backgroundImage;    // 背景图片视图
public final RecyclerView recyclerOne;     // 第一个 RecyclerView
public final RelativeLayout headerLayout;  // 头部布局
public final TextViewExt titleText;       // 标题文本视图
public final RecyclerView recyclerTwo;     // 第二个 RecyclerView
public final RecyclerView recyclerThree;   // 第三个 RecyclerView
public final TextViewExt subtitleText;    // 副标题文本视图
public final ImageView iconImage;         // 图标图片视图
public final TextViewExt labelOne;        // 第一个标签文本视图
public final TextViewExt labelTwo;        // 第二个标签文本视图
public final EditTextExt searchInput;     // 搜索输入框
public final LinearLayout linearOne;       // 第一个线性布局
public final LinearLayout linearTwo;       // 第二个线性布局
public final LinearLayout linearThree;     // 第三个线性布局
/**
 * Takes the constructor's imageOne argument, which bind finds under R.id.image_one, so code
 * looking for that view reads it here under this name.
 */
public final ImageView clearButton;          // 第一个图片视图
public final ImageView imageTwo;          // 第二个图片视图
public final LinearLayout linearFour;      // 第四个线性布局
public final LinearLayout linearFive;      // 第五个线性布局
public final LinearLayout linearSix;       // 第六个线性布局
public final LinearLayout linearSeven;     // 第七个线性布局
public final LinearLayout linearEight;     // 第八个线性布局
public final LinearLayout linearNine;      // 第九个线性布局
public final LinearLayout linearTen;       // 第十个线性布局
/**
 * Not a separate child: bind sets it to the root cast to NestedScrollView, so it is identical to
 * rootScroll and to what getRoot() returns.
 */
public final NestedScrollView scrollContent;      // 内容滚动视图
public final RequestDefault requestDefault;// 默认请求视图
public final RequestDefault suggestions;// requestDefault under the name HomeAnimator reads
public final RelativeLayout relativeOne;   // 第一个相对布局
public final RelativeLayout relativeTwo;   // 第二个相对布局
public final StatusView statusView;        // 状态视图
public final TextViewExt textOne;         // 第一个文本视图
public final TextViewExt textTwo;         // 第二个文本视图

/**
 * 构造函数
 */
public PageLayoutBinding(
        NestedScrollView rootScroll,
        ImageView backgroundImage,
        RecyclerView recyclerOne,
        RelativeLayout headerLayout,
        TextViewExt titleText,
        RecyclerView recyclerTwo,
        RecyclerView recyclerThree,
        TextViewExt subtitleText,
        ImageView iconImage,
        TextViewExt labelOne,
        TextViewExt labelTwo,
        EditTextExt searchInput,
        LinearLayout linearOne,
        LinearLayout linearTwo,
        LinearLayout linearThree,
        ImageView imageOne,
        ImageView imageTwo,
        LinearLayout linearFour,
        LinearLayout linearFive,
        LinearLayout linearSix,
        LinearLayout linearSeven,
        LinearLayout linearEight,
        LinearLayout linearNine,
        LinearLayout linearTen,
        NestedScrollView scrollContent,
        RequestDefault requestDefault,
        RelativeLayout relativeOne,
        RelativeLayout relativeTwo,
        StatusView statusView,
        TextViewExt textOne,
        TextViewExt textTwo) {
    // The constructor only stores references and performs no checks, so a caller using it directly
    // instead of bind can pass null for any view.
    this.rootScroll = rootScroll;
    this.backgroundImage = backgroundImage;
    this.recyclerOne = recyclerOne;
    this.headerLayout = headerLayout;
    this.titleText = titleText;
    this.recyclerTwo = recyclerTwo;
    this.recyclerThree = recyclerThree;
    this.subtitleText = subtitleText;
    this.iconImage = iconImage;
    this.labelOne = labelOne;
    this.labelTwo = labelTwo;
    this.searchInput = searchInput;
    this.linearOne = linearOne;
    this.linearTwo = linearTwo;
    this.linearThree = linearThree;
    this.clearButton = imageOne;
    this.imageTwo = imageTwo;
    this.linearFour = linearFour;
    this.linearFive = linearFive;
    this.linearSix = linearSix;
    this.linearSeven = linearSeven;
    this.linearEight = linearEight;
    this.linearNine = linearNine;
    this.linearTen = linearTen;
    this.scrollContent = scrollContent;
    this.requestDefault = requestDefault;
    // requestDefault and suggestions point to one RequestDefault instance, so a change made
    // through either name is seen through the other.
    this.suggestions = requestDefault;
    this.relativeOne = relativeOne;
    this.relativeTwo = relativeTwo;
    this.statusView = statusView;
    this.textOne = textOne;
    this.textTwo = textTwo;
}

/**
 * 返回根视图
 * @return NestedScrollView 根滚动视图
 */
@Override
@NonNull
public NestedScrollView getRoot() {
    return rootScroll;
}

/**
 * 静态方法 - 从 LayoutInflater 创建 PageLayoutBinding
 * @param inflater LayoutInflater 实例
 * @return PageLayoutBinding 实例
 */
@NonNull
public static PageLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the root's layout attributes from page_layout are not turned into layout
    // params, and the root is never attached.
    return inflate(inflater, null, false);
}

/**
 * 静态方法 - 从 LayoutInflater 创建 PageLayoutBinding，可选择指定父视图
 * @param inflater LayoutInflater 实例
 * @param parent 父视图
 * @param attachToParent 是否将布局附加到父视图
 * @return PageLayoutBinding 实例
 */
@NonNull
public static PageLayoutBinding inflate(
        @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater gets the parent only for layout params; attaching separately below keeps root
    // the inflated NestedScrollView instead of the parent, which is what bind must receive.
    View root = inflater.inflate(R.layout.page_layout, parent, false);
    // A true attachToParent with a null parent throws NullPointerException at addView.
    if (attachToParent) {
        parent.addView(root);
    }
    return bind(root);
}

/**
 * 静态方法 - 绑定现有的根视图创建 PageLayoutBinding
 * @param rootView 根视图
 * @return PageLayoutBinding 实例
 */
@NonNull
public static PageLayoutBinding bind(@NonNull View rootView) {
    // id is reassigned before every lookup and read after the labeled block, so it carries the id
    // that caused the break into the error message. Order matters: the first missing id in this
    // sequence is the one reported, even if later ones are missing too.
    int id;
    missingId: {
        id = R.id.backgroundImage;
        // findChildViewById searches only the descendants of rootView and returns null when none
        // has the id or rootView is not a ViewGroup. Its generic result is cast to the declared
        // variable type, so a view of another class under this id fails with ClassCastException.
        ImageView backgroundImage = ViewBindings.findChildViewById(rootView, id);
        if (backgroundImage == null) {
            break missingId;
        }

        // The RecyclerViews are only located here; this class sets no adapter or layout manager on
        // them, so whoever holds the binding configures them.
        id = R.id.recycler_one;
        RecyclerView recyclerOne = ViewBindings.findChildViewById(rootView, id);
        if (recyclerOne == null) {
            break missingId;
        }

        id = R.id.header_layout;
        RelativeLayout headerLayout = ViewBindings.findChildViewById(rootView, id);
        if (headerLayout == null) {
            break missingId;
        }

        id = R.id.textViewExt_one;
        TextViewExt titleText = ViewBindings.findChildViewById(rootView, id);
        if (titleText == null) {
            break missingId;
        }

        id = R.id.recyclerView_two;
        RecyclerView recyclerTwo = ViewBindings.findChildViewById(rootView, id);
        if (recyclerTwo == null) {
            break missingId;
        }

        id = R.id.recycler_three;
        RecyclerView recyclerThree = ViewBindings.findChildViewById(rootView, id);
        if (recyclerThree == null) {
            break missingId;
        }

        id = R.id.textViewExt_two;
        TextViewExt subtitleText = ViewBindings.findChildViewById(rootView, id);
        if (subtitleText == null) {
            break missingId;
        }

        id = R.id.icon_img;
        ImageView iconImage = ViewBindings.findChildViewById(rootView, id);
        if (iconImage == null) {
            break missingId;
        }

        id = R.id.text_one;
        TextViewExt labelOne = ViewBindings.findChildViewById(rootView, id);
        if (labelOne == null) {
            break missingId;
        }

        id = R.id.text_two;
        TextViewExt labelTwo = ViewBindings.findChildViewById(rootView, id);
        if (labelTwo == null) {
            break missingId;
        }

        id = R.id.searchInput;
        EditTextExt searchInput = ViewBindings.findChildViewById(rootView, id);
        if (searchInput == null) {
            break missingId;
        }

        id = R.id.linear_one;
        LinearLayout linearOne = ViewBindings.findChildViewById(rootView, id);
        if (linearOne == null) {
            break missingId;
        }

        id = R.id.linear_two;
        LinearLayout linearTwo = ViewBindings.findChildViewById(rootView, id);
        if (linearTwo == null) {
            break missingId;
        }

        id = R.id.linear_three;
        LinearLayout linearThree = ViewBindings.findChildViewById(rootView, id);
        if (linearThree == null) {
            break missingId;
        }

        id = R.id.image_one;
        ImageView imageOne = ViewBindings.findChildViewById(rootView, id);
        if (imageOne == null) {
            break missingId;
        }

        id = R.id.image_two;
        ImageView imageTwo = ViewBindings.findChildViewById(rootView, id);
        if (imageTwo == null) {
            break missingId;
        }

        id = R.id.linear_four;
        LinearLayout linearFour = ViewBindings.findChildViewById(rootView, id);
        if (linearFour == null) {
            break missingId;
        }

        id = R.id.linear_five;
        LinearLayout linearFive = ViewBindings.findChildViewById(rootView, id);
        if (linearFive == null) {
            break missingId;
        }

        id = R.id.linear_six;
        LinearLayout linearSix = ViewBindings.findChildViewById(rootView, id);
        if (linearSix == null) {
            break missingId;
        }

        id = R.id.linear_seven;
        LinearLayout linearSeven = ViewBindings.findChildViewById(rootView, id);
        if (linearSeven == null) {
            break missingId;
        }

        id = R.id.linear_eight;
        LinearLayout linearEight = ViewBindings.findChildViewById(rootView, id);
        if (linearEight == null) {
            break missingId;
        }

        id = R.id.linear_nine;
        LinearLayout linearNine = ViewBindings.findChildViewById(rootView, id);
        if (linearNine == null) {
            break missingId;
        }

        id = R.id.linear_ten;
        LinearLayout linearTen = ViewBindings.findChildViewById(rootView, id);
        if (linearTen == null) {
            break missingId;
        }

        // Taken from the root itself, with no lookup and no null check, so it cannot trigger the
        // missing-view path. If page_layout's root is not a NestedScrollView, the cast throws
        // ClassCastException here, before requestDefault and the later views are checked.
        NestedScrollView scrollContent = (NestedScrollView) rootView;

        id = R.id.requestDefault;
        RequestDefault requestDefault = ViewBindings.findChildViewById(rootView, id);
        if (requestDefault == null) {
            break missingId;
        }

        id = R.id.relative_one;
        RelativeLayout relativeOne = ViewBindings.findChildViewById(rootView, id);
        if (relativeOne == null) {
            break missingId;
        }

        id = R.id.relative_two;
        RelativeLayout relativeTwo = ViewBindings.findChildViewById(rootView, id);
        if (relativeTwo == null) {
            break missingId;
        }

        id = R.id.statusView;
        StatusView statusView = ViewBindings.findChildViewById(rootView, id);
        if (statusView == null) {
            break missingId;
        }

        // The textOne field is filled from the view whose id is R.id.textTwo, and textTwo below
        // from R.id.text_four, so field names do not follow the id names here.
        id = R.id.textTwo;
        TextViewExt textOne = ViewBindings.findChildViewById(rootView, id);
        if (textOne == null) {
            break missingId;
        }

        id = R.id.text_four;
        TextViewExt textTwo = ViewBindings.findChildViewById(rootView, id);
        if (textTwo == null) {
            break missingId;
        }

        // The root is cast a second time here for rootScroll; this cast always succeeds once the
        // cast for scrollContent above has passed.
        return new PageLayoutBinding(
                (NestedScrollView) rootView,
                backgroundImage,
                recyclerOne,
                headerLayout,
                titleText,
                recyclerTwo,
                recyclerThree,
                subtitleText,
                iconImage,
                labelOne,
                labelTwo,
                searchInput,
                linearOne,
                linearTwo,
                linearThree,
                imageOne,
                imageTwo,
                linearFour,
                linearFive,
                linearSix,
                linearSeven,
                linearEight,
                linearNine,
                linearTen,
                scrollContent,
                requestDefault,
                relativeOne,
                relativeTwo,
                statusView,
                textOne,
                textTwo);
    }
    // getResourceName gives the full package:type/entry form of the id, so the message names the
    // missing view as declared in the layout, for example ending in id/statusView when that lookup
    // failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
}
}
