package unnamed;

import com.tuya.smart.camera.uiview.adapter.item.CheckItem;
import com.tuya.smart.camera.uiview.adapter.item.NormaItem;
import com.tuya.smart.camera.uiview.adapter.item.SpaceItem;
import com.tuya.smart.camera.uiview.adapter.item.SwitchItem;
import com.tuya.smart.ipc.old.panelmore.adapter.item.IDisplayableItem;

import java.util.ArrayList;
import java.util.List;

/**
 * Builds the rows of the older camera settings lists.
 */
public final class ItemFactory {

    private ItemFactory() {
    }

    public static IDisplayableItem create(String id, String title, String detail, ItemAlignment.Position position,
                                          ItemTag.TagType tag, boolean clickable) {
        return new Item(id, title, detail, position, tag, clickable);
    }

    /** The older lists' form of the current settings rows. */
    public static List<IDisplayableItem> convert(List<com.tuya.smart.camera.uiview.adapter.item.IDisplayableItem> rows) {
        List<IDisplayableItem> items = new ArrayList<>();
        for (com.tuya.smart.camera.uiview.adapter.item.IDisplayableItem row : rows) {
            if (row instanceof NormaItem) {
                NormaItem normal = (NormaItem) row;
                items.add(create(normal.getId(), normal.getTitle(), normal.getSubTitle(),
                        normal.getLocate() == NormaItem.LOCATE.START ? ItemAlignment.Position.START : ItemAlignment.Position.END,
                        ItemTag.TagType.NONE, normal.isClickable()));
            } else if (row instanceof CheckItem) {
                CheckItem check = (CheckItem) row;
                items.add(create(check.getId(), check.getTitle(), check.getSubTitle(), ItemAlignment.Position.END,
                        check.isChecked() ? ItemTag.TagType.CHECKED : ItemTag.TagType.UNCHECKED, true));
            } else if (row instanceof SwitchItem) {
                SwitchItem switchItem = (SwitchItem) row;
                items.add(create(switchItem.getId(), switchItem.getTitle(), "", ItemAlignment.Position.END,
                        switchItem.isOpen() ? ItemTag.TagType.SWITCH_ON : ItemTag.TagType.SWITCH_OFF, true));
            } else if (row instanceof SpaceItem) {
                items.add(new DividerItem());
            }
        }
        return items;
    }

    /** A row: its id, title, detail and what it carries beside them (the detail is shown at the row's end). */
    public static class Item implements IDisplayableItem {

        private final String id;
        private final String title;
        private final String detail;
        private final ItemTag.TagType tag;
        private final boolean clickable;

        Item(String id, String title, String detail, ItemAlignment.Position position, ItemTag.TagType tag, boolean clickable) {
            this.id = id;
            this.title = title;
            this.detail = detail;
            this.tag = tag;
            this.clickable = clickable;
        }

        public String getId() {
            return id;
        }

        @Override
        public String getTitle() {
            return title;
        }

        public String getDetail() {
            return detail;
        }

        public ItemTag.TagType getTag() {
            return tag;
        }

        public boolean isClickable() {
            return clickable;
        }

        /** A filter matches when one of its values is the row's id. */
        @Override
        public boolean matchesFilter(Object[] filters) {
            if (filters != null) {
                for (Object filter : filters) {
                    if (id.equals(filter)) {
                        return true;
                    }
                }
            }
            return false;
        }
    }
}
