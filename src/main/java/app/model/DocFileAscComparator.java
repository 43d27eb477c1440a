/*
 * Orders DocFile objects by ascending type, then by update time, newest first within a type.
 */
package app.model;

import com.solletor.scanner.bean.DocFile;

import java.util.Comparator;

public final class DocFileAscComparator implements Comparator {

    @Override
    public int compare(Object t, Object t1) {
        DocFile o1 = (DocFile)t;
        DocFile o2 = (DocFile)t1;

        int diff = o1.getType() - o2.getType();
        if (diff != 0) {
            return diff;
        } else {
            // Negating the signum puts the later time first: times 200 and 100 give -1.
            return -Long.signum(o1.getUpdateTime() - o2.getUpdateTime());
        }
    }
}
