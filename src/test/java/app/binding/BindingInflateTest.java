/*
 * Checks under Robolectric that the program's view binding classes inflate their layouts. One test
 * calls a single binding's inflate directly. The other walks the USED list, calls each class's
 * static inflate(LayoutInflater) by reflection and asserts that the root view is not null. Both
 * build the inflater from the Robolectric application, so the layouts come from the resources the
 * test runner loads.
 */
package app.binding;

import static org.junit.Assert.assertNotNull;

import android.view.LayoutInflater;

import androidx.viewbinding.ViewBinding;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class BindingInflateTest {
    /** The binding classes the program uses; bind() throws when its layout lacks a view. */
    private static final Class<?>[] USED = {
        ActionBarScrollBinding.class, AppGridSettingsBinding.class, AppItemBinding.class,
        AppItemBinding2.class, BatteryCircleCardBinding.class, BlurBinding.class,
        BlurWallpaperBinding2.class, CardItemBinding.class, CardItemBinding2.class,
        CardItemHourDetailBinding.class, CardItemHourMediumBinding.class,
        CategoryFolderBinding.class, CellContainerBinding.class, CellScrollBinding.class,
        ContactItemBinding.class, DemoSettingsBinding.class, DividedRowBinding.class,
        FrameItemBinding.class, FrameRootBinding.class, HomeLayoutBinding.class,
        IconTextItemBinding.class, ImageLineItemBinding.class, ImageTextBinding.class,
        ImageTextRowBinding.class, InfoRowBinding.class, ItemAppLiteBinding.class,
        ItemCardBinding.class, ItemCardDetailBinding.class, ItemCardListBinding.class,
        ItemImageTextBinding.class, ItemLineBinding.class, ItemRowBinding.class,
        LauncherPagesBinding.class, LineItemBinding.class, ListSettingsBinding.class,
        MainSettingsBinding.class, PageLayoutBinding.class, PagerBinding.class,
        ProgressListBinding.class, RelativeItemBinding.class, RelativeTextBinding.class,
        RoundedImageBinding.class, ScrollPageBinding.class, ScrollableSettingsBinding.class,
        SearchResultsBinding.class, SettingsBinding.class, StatusListBinding.class,
        SwitchSettingsBinding.class, TextItemBinding.class, TextListSettingsBinding.class,
        WallpaperPanelBinding2.class, WeatherPagerBinding.class, WeatherPanelBinding.class,
        WeatherPressureBinding.class, WeatherWindBinding.class,
    };

    @Test
    public void inflatesLayoutByItsNumericId() {
        LayoutInflater inflater = LayoutInflater.from(RuntimeEnvironment.getApplication());
        // Calls the generated static method without reflection, so a failure here points at
        // inflation itself rather than at the reflective lookup in the other test.
        assertNotNull(FrameRootBinding.inflate(inflater).getRoot());
    }

    @Test
    public void everyUsedBindingInflatesAndBindsItsLayout() throws Exception {
        LayoutInflater inflater = LayoutInflater.from(RuntimeEnvironment.getApplication());
        // The list is typed Class<?> so the loop can hold any binding; the cast to ViewBinding
        // below is what ties each entry to getRoot().
        for (Class<?> type : USED) {
            // getMethod throws if a listed class has no public inflate(LayoutInflater). invoke
            // gets null as its receiver because inflate is static. An exception thrown inside
            // inflate or bind comes back wrapped in InvocationTargetException and fails the test.
            ViewBinding binding = (ViewBinding) type.getMethod("inflate", LayoutInflater.class)
                    .invoke(null, inflater);
            // The simple class name is the assertion message, so a null root names the binding
            // that produced it.
            assertNotNull(type.getSimpleName(), binding.getRoot());
        }
    }
}
