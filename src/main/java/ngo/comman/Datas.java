/*
 * Holds the app's shared state in static fields: lists of posts, tasks, history entries and
 * categories, the menu tree, and a sign and salt pair drawn once when the class loads. Other code
 * reads and replaces these lists directly or through the getters and setters, so all callers share
 * the same instances. The nested classes are plain records whose fields are all strings, apart
 * from a post's task list.
 */
package ngo.comman;

import android.os.Environment;

import java.util.ArrayList;
import java.util.List;

import ngo.utils.Parent_Menu;

public class Datas {



    public static String URL="";
    /**
     * API_KEY must stay declared above signSalt. Static fields initialize in textual order and
     * sigSalt reads this field, so moving it lower would make the signature hash "null" plus the
     * salt.
     */
    public static String API_KEY ="hdgallary";
    public static int base=0;


    public static String list_data[] = null;

    public static String GCM_Id = "";
    /**
     * This pair comes from its own call to sigSalt, so it is drawn separately from the pair that
     * Method keeps and need not match it.
     */
    static String signSalt[] = Method.sigSalt();

    /**
     * These reads must come after signSalt. Placed above it, they would index an array that is
     * still null and the class would fail to load.
     */
    public static String sign = signSalt[0];
    public static String salt = signSalt[1];

     /**
      * The path is resolved once, at class load, as the external storage root with "/Guglii"
      * appended.
      */
     public static  String Storage_dir = (Environment.getExternalStorageDirectory()).getPath() + "/Guglii";

    public static ArrayList<postClass> Array_post = new ArrayList<postClass>();
    public static ArrayList<postClass> Array_post_desc = new ArrayList<postClass>();
    public static ArrayList<CatClass> Array_cat = new ArrayList<CatClass>();
    public static ArrayList<taskclass> Array_task = new ArrayList<taskclass>();
    public static ArrayList<taskclass> Array_history = new ArrayList<taskclass>();
    public static ArrayList<taskclass> st_Array_history = new ArrayList<taskclass>();


    public static ArrayList<CatClass> Array_parent_cat = new ArrayList<CatClass>();
    public static ArrayList<CatClass> Array_states_cat = new ArrayList<CatClass>();
    public static int statesIndex=0;


    /**
     * One post, held as strings; lsttask stays null until some code assigns a list.
     */
    public static class postClass {
        public String img_url;

        public String DcoDescription;
        public String DocNumber;
        public String DocSrNo;
        public String DocStatus;
        public String DueDate;
        public String est_budget;
        public String amtreceived;
        public String actualbudget;
        public String SDdate;
        public List<taskclass> lsttask;



    }
    /**
     * Each getter and setter reads or writes the public field of the same name, so direct field
     * access and accessor calls are interchangeable.
     */
    public static class taskclass
    {

        public String getCreatedBy() {
            return CreatedBy;
        }

        public void setCreatedBy(String createdBy) {
            CreatedBy = createdBy;
        }

        public String getCreationDate() {
            return CreationDate;
        }

        public void setCreationDate(String creationDate) {
            CreationDate = creationDate;
        }

        public String getDescription() {
            return Description;
        }

        public void setDescription(String description) {
            Description = description;
        }

        public String getMemoGroup() {
            return MemoGroup;
        }

        public void setMemoGroup(String memoGroup) {
            MemoGroup = memoGroup;
        }

        public String getMemoType() {
            return MemoType;
        }

        public void setMemoType(String memoType) {
            MemoType = memoType;
        }

        public String getMemoSrNo() {
            return MemoSrNo;
        }

        public void setMemoSrNo(String memoSrNo) {
            MemoSrNo = memoSrNo;
        }

        public String getPriority() {
            return Priority;
        }

        public void setPriority(String priority) {
            Priority = priority;
        }

        public String getRefdoc() {
            return refdoc;
        }

        public void setRefdoc(String refdoc) {
            this.refdoc = refdoc;
        }

        public String getiExpenses() {
            return iExpenses;
        }

        public void setiExpenses(String iExpenses) {
            this.iExpenses = iExpenses;
        }

        public void setImg_url(String img_url) {
            this.img_url = img_url;
        }

        public String getImg_url() {
            return img_url;
        }
        public String CreatedBy;
        public String CreationDate;
        public String Description;
        public String MemoGroup;
        public String MemoType;
        public String MemoSrNo;
        public String Priority;
        public String refdoc;
        public String iExpenses;
        public String img_url;

        public String getSubject() {
            return subject;
        }

        public void setSubject(String subject) {
            this.subject = subject;
        }

        public String subject;

    }
    /**
     * A category, used as the payload at every level of the parents_menu tree.
     */
    public static class CatClass {
        public String id;
        public String slug;
        public String parent;

        public String title;
        public String post_count;
    }
    /**
     * Returns the live list, not a copy, so changes made through it show up in Array_post.
     */
    public static ArrayList<postClass> getArray_post() {
        return Array_post;
    }

    /**
     * Replaces the reference; code still holding the previous list keeps working on that old list.
     */
    public static void setArray_post(ArrayList<postClass> array_post) {
        Array_post = array_post;
    }

    public static ArrayList<taskclass> getArray_task() {
        return Array_task;
    }

    public static void setArray_task(ArrayList<taskclass> array_task) {
        Array_task = array_task;
    }

    /**
     * Root of the menu tree: each Parent_Menu holds first-level children, and each of those holds
     * its second-level categories.
     */
    public static ArrayList<Parent_Menu> parents_menu = new ArrayList<Parent_Menu>();
}
