/*
 * Orders DocFile objects by ascending type, then by file name as ranked by the given Collator. The
 * collator's locale and strength decide the order of names.
 */
package app.model;

import com.solletor.scanner.bean.DocFile;

import java.text.Collator;
import java.util.Comparator;

public final class DocFileNameComparator implements Comparator {

    public final Collator collator;

    public DocFileNameComparator(Collator coll) {
        this.collator = coll;
    }

    @Override
    public int compare(Object t, Object t1) {

        final DocFile o1 = (DocFile) t;
        final DocFile o2 = (DocFile) t1;
        // A type difference wins outright and is returned as is: types 2 and 1 give 1.
        final int diff = o1.getType() - o2.getType();
        if (diff == 0) {
            // Names the collator ranks equal compare as 0.
            final int nameDiff = collator.compare(o1.getFileName(), o2.getFileName());
            // Clamps the collator result to -1, 0 or 1.
            if (nameDiff > 0) {
                return 1;
            } else if (nameDiff < 0) {
                return -1;
            } else {
                return 0;
            }
        }
        return diff;
    }
}
