/*
 * Decides whether a document's PeopleSoft keys still match the keys saved on it. checkKeys first
 * saves a before-list and an after-list on the document if its key-set flag is off. It then builds
 * both lists again from the document's current state with the same factory and compares each pair.
 * The saved lists and the flag are stored on the document, so keys saved once stay fixed across
 * later calls.
 */
package edu.iu.hrms.hredoc.peoplesoft.key.service;

import edu.iu.hrms.hredoc.document.HreDocument;
import edu.iu.hrms.hredoc.peoplesoft.key.PeoplesoftKey;
import edu.iu.hrms.hredoc.peoplesoft.key.PeoplesoftKeyFactory;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class KeyVerificationServiceImpl implements KeyVerificationService {
    private PeoplesoftKeyFactory keyFactory;

    /**
     * One factory instance serves both setKeys and compareKeys, so the saved lists and the current
     * lists come from the same generator.
     */
    public KeyVerificationServiceImpl() {
        keyFactory = new PeoplesoftKeyFactory();
    }

    /**
     * Verifies that keys are set and creates if necessary and compares
     */

    public boolean checkKeys(HreDocument document) {
        // On the first call, the lists saved here are compared against a second generation from
        // the same document state.
        if (!document.isPeoplesoftKeySet()) {
            setKeys(document);
        }
        return compareKeys(document);
    }

    private void setKeys(HreDocument document) {
        List<PeoplesoftKey> beforeKeyList = new ArrayList<PeoplesoftKey>();
        List<PeoplesoftKey> afterKeyList = new ArrayList<PeoplesoftKey>();
        keyFactory.generate(document, beforeKeyList, afterKeyList);
        document.setBeforeKeyList(beforeKeyList);
        document.setAfterKeyList(afterKeyList);
        document.setPeoplesoftKeySet(true);
    }

    private boolean compareKeys(HreDocument document) {
        List<PeoplesoftKey> currentBeforeKeyList = new ArrayList<PeoplesoftKey>();
        List<PeoplesoftKey> currentAfterKeyList = new ArrayList<PeoplesoftKey>();

        keyFactory.generate(document, currentBeforeKeyList, currentAfterKeyList);

        return listCompare(currentBeforeKeyList, document.getBeforeKeyList())
                && listCompare(currentAfterKeyList, document.getAfterKeyList());
    }

    /**
     * Lists of different sizes never match. Iterator j is not restarted for each current key, so
     * each current key is searched for only among the saved keys after the previous match. The
     * keys must therefore appear in the same relative order. Two empty lists return true.
     */
    private boolean listCompare(List<PeoplesoftKey> currentKeyList, List<PeoplesoftKey> savedKeyList) {
        if (currentKeyList.size() != savedKeyList.size()) {

            return false;
        } else {
            PeoplesoftKey currentKey = null;
            PeoplesoftKey savedKey = null;
            Iterator<PeoplesoftKey> i = currentKeyList.iterator();
            Iterator<PeoplesoftKey> j = savedKeyList.iterator();
            boolean hasMatch = false;

            while (i.hasNext()) {
                currentKey = i.next();
                hasMatch = false;
                while (j.hasNext() && !hasMatch) {
                    savedKey = j.next();

                    if (savedKey.isEqualTo(currentKey)) {
                        hasMatch = true;
                    }

                }
                if (!hasMatch) {
                    return false;
                }

            }
        }
        return true;
    }









}
