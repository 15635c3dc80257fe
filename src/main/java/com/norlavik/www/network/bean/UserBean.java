/*
 * Nests the user's membership in three levels: data.existOrganizations lists organisations, each
 * with its existDepartments, each with its existPosts, while data.baseUser holds the id, names,
 * header and a list of contacts with phone numbers. Every list starts as an empty ArrayList, so
 * walking the tree meets empty lists instead of null unless a setter is given null. DataBean and
 * all its nested classes implement Serializable; whether the outer UserBean does rests on
 * BaseBean.
 */
package com.norlavik.www.network.bean;

import com.norlavik.www.base.bean.BaseBean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Reply of getForUserId: the user and the organisations, departments and posts the user belongs
 * to. Stored whole by SPUtils, so every part is Serializable.
 */
public class UserBean extends BaseBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Java serialization writes the whole graph below this point, so any List passed to a setter
     * must itself be serializable or writing the bean throws NotSerializableException.
     */
    public static class DataBean implements Serializable {
        private BaseUserBean baseUser;
        private List<ExistOrganizationsBean> existOrganizations = new ArrayList<>();

        public BaseUserBean getBaseUser() {
            return baseUser;
        }

        public void setBaseUser(BaseUserBean baseUser) {
            this.baseUser = baseUser;
        }

        public List<ExistOrganizationsBean> getExistOrganizations() {
            return existOrganizations;
        }

        public void setExistOrganizations(List<ExistOrganizationsBean> existOrganizations) {
            this.existOrganizations = existOrganizations;
        }

        public static class BaseUserBean implements Serializable {
            /**
             * An int that reads 0 when unset, unlike the String ids of Qqr's users, so comparing
             * the two needs a conversion such as String.valueOf(id).
             */
            private int id;
            private String userName;
            private String nickName;
            /**
             * Plain text as given; the bean does not load or check it.
             */
            private String header;
            /**
             * A user may have several contacts; code that needs one phone has to pick an entry and
             * handle an empty list, e.g. take index 0 only when size() > 0.
             */
            private List<ContactsBean> contacts = new ArrayList<>();

            public int getId() {
                return id;
            }

            public void setId(int id) {
                this.id = id;
            }

            public String getUserName() {
                return userName;
            }

            public void setUserName(String userName) {
                this.userName = userName;
            }

            public String getNickName() {
                return nickName;
            }

            public void setNickName(String nickName) {
                this.nickName = nickName;
            }

            public String getHeader() {
                return header;
            }

            public void setHeader(String header) {
                this.header = header;
            }

            public List<ContactsBean> getContacts() {
                return contacts;
            }

            public void setContacts(List<ContactsBean> contacts) {
                this.contacts = contacts;
            }

            public static class ContactsBean implements Serializable {
                private String phone;

                public String getPhone() {
                    return phone;
                }

                public void setPhone(String phone) {
                    this.phone = phone;
                }
            }
        }

        public static class ExistOrganizationsBean implements Serializable {
            private int id;
            private String organizationTitle;
            /**
             * Departments sit under their organisation, so the same department title can appear
             * under two organisations without clashing.
             */
            private List<ExistDepartmentsBean> existDepartments = new ArrayList<>();

            public int getId() {
                return id;
            }

            public void setId(int id) {
                this.id = id;
            }

            public String getOrganizationTitle() {
                return organizationTitle;
            }

            public void setOrganizationTitle(String organizationTitle) {
                this.organizationTitle = organizationTitle;
            }

            public List<ExistDepartmentsBean> getExistDepartments() {
                return existDepartments;
            }

            public void setExistDepartments(List<ExistDepartmentsBean> existDepartments) {
                this.existDepartments = existDepartments;
            }

            public static class ExistDepartmentsBean implements Serializable {
                private String departmentTitle;
                /**
                 * Posts are reached only through their department; to list all of a user's posts,
                 * loop organisations, then departments, then posts, e.g. 2 organisations with 3
                 * departments of 2 posts each give 12 posts.
                 */
                private List<ExistPostsBean> existPosts = new ArrayList<>();

                public String getEpartmentTitle() {
                    return departmentTitle;
                }

                public void setDepartmentTitle(String departmentTitle) {
                    this.departmentTitle = departmentTitle;
                }

                public List<ExistPostsBean> getExistPosts() {
                    return existPosts;
                }

                public void setExistPosts(List<ExistPostsBean> existPosts) {
                    this.existPosts = existPosts;
                }

                public static class ExistPostsBean implements Serializable {
                    private String postTitle;

                    public String getPostTitle() {
                        return postTitle;
                    }

                    public void setPostTitle(String postTitle) {
                        this.postTitle = postTitle;
                    }
                }
            }
        }
    }
}
