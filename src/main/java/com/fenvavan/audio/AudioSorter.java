/*
 * Orders Audio items for a list: a SortField picks one of the comparators registered in the
 * constructor, and getComparator hands that comparator out. Each comparator first applies the
 * folder rule in AudioComparator and only then lets its subclass compare by name, size or date.
 * The descending flag is read from the sorter on every compare call, so changing it also affects
 * comparators already handed out.
 */
package com.fenvavan.audio;

import com.fenvavan.entity.Audio;
import com.fenvavan.entity.NamedEntity;

import java.text.Collator;
import java.util.Comparator;
import java.util.HashMap;

public class AudioSorter {
    private String TAG = "FileSortHelper";

    public static enum SortField {
        name,
        size,
        date,
        type
    }

    private SortField sortField;
    private boolean descending;
    /**
     * Filled by the constructor; the comparator fields are already set by then, because field
     * initializers run before the constructor body.
     */
    private final HashMap<SortField, Comparator<Audio>> comparators = new HashMap<AudioSorter.SortField, Comparator<Audio>>();

    public AudioSorter() {
        setSortField(SortField.name);
        comparators.put(SortField.name, nameComparator);
        comparators.put(SortField.size, sizeComparator);
        comparators.put(SortField.date, dateComparator);
    }

    /**
     * 获得一个比较器，用于排序处理
     * @return
     */
    public Comparator<Audio> getComparator() {
        return comparators.get(sortField);
    }

    public SortField getSortField() {
        return sortField;
    }

    public void setDescending(boolean descending) {
        this.descending = descending;
    }

    /**
     * 分组进行处理
     */
    abstract class AudioComparator implements Comparator<Audio> {

        @Override
        public int compare(Audio object1, Audio object2) {
            // Two folders, like two files, are ordered by the selected field.
            if (object1.isFolder() != object2.isFolder()) {
                // With descending false a folder against a file returns -1, so folders come first;
                // descending true returns 1 instead and moves folders last, while compareBy
                // results pass through unflipped.
                if (descending) {
                    return object1.isFolder() ? 1 : -1;
                } else {
                    return object1.isFolder() ? -1 : 1;
                }
            } else {
                return compareBy(object1, object2);
            }
        }

        protected abstract int compareBy(Audio object1, Audio object2);
    }

    public Comparator<Audio> nameComparator = new NameComparator(this);
    public Comparator<Audio> sizeComparator = new SizeComparator(this);
    public Comparator<Audio> dateComparator = new DateComparator(this);

    /**
     * 设置排序方式
     * @param sortField
     */
    public void setSortField(SortField sortField) {
        this.sortField = sortField;
    }

    /**
     * Narrows a long difference to -1, 0 or 1 so it fits the int a Comparator returns.
     */
    final int signum(long x) {
        return x > 0 ? 1 : x < 0 ? -1 : 0;
    }

    private static class TitleComparator implements Comparator<NamedEntity> {

        private final Collator collator;

        public TitleComparator() {
            collator = Collator.getInstance();
        }

        @Override
        public int compare(final NamedEntity lhs, final NamedEntity rhs) {
            // Both names go through SortKeyHelper.toSortKey before the default-locale Collator
            // compares them.
            String key1 = SortKeyHelper.toSortKey(lhs.getName());
            String key2 = SortKeyHelper.toSortKey(rhs.getName());
            return collator.compare(key1, key2);
        }

    }
}
