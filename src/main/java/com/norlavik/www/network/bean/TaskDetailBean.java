/*
 * Models the reply as a tree: data.flow.rootNode is a NodeBean whose rule lists child NodeBeans in
 * rule.nodes, and each child may hold its own rule, so walking the flow means recursing through
 * rule.nodes until a node has no rule or an empty list. Beside the tree, data.arriveNodes names
 * the reached nodes by string id, and each node's rule.participations carry the material JSON
 * (accessoryDatas) and the choices offered (operations). No list here has a default, so any of
 * them is null when not set.
 */
package com.norlavik.www.network.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Reply of getTreeForId: the flow practical of one task, its flow tree from the root node, the
 * nodes it has arrived at and the task's business data as a JSON string. The consequences of each
 * node are read from the raw reply, not through this bean.
 */
public class TaskDetailBean implements Serializable {
    /**
     * The reply's own state, kept apart from data.state, which holds the task's state.
     */
    private int state;
    private DataBean data;

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Carries the task's own id, state, business data and flow; id is an int, unlike the string
     * ids used for arrive nodes.
     */
    public static class DataBean implements Serializable {
        private int id;
        /**
         * Raw JSON text; it has to be parsed before its fields can be read.
         */
        private String businessData;
        private List<ArriveNodeBean> arriveNodes;
        private FlowBean flow;
        /** The task's state (-2 returning, -1 terminated, 0 in progress, 1 submitted) and its reason. */
        private int state;
        /**
         * Text that goes with state; null when the reply sets none.
         */
        private String updateDes;

        public int getState() {
            return state;
        }

        public void setState(int state) {
            this.state = state;
        }

        public String getUpdateDes() {
            return updateDes;
        }

        public void setUpdateDes(String updateDes) {
            this.updateDes = updateDes;
        }

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getBusinessData() {
            return businessData;
        }

        public void setBusinessData(String businessData) {
            this.businessData = businessData;
        }

        public List<ArriveNodeBean> getArriveNodes() {
            return arriveNodes;
        }

        public void setArriveNodes(List<ArriveNodeBean> arriveNodes) {
            this.arriveNodes = arriveNodes;
        }

        public FlowBean getFlow() {
            return flow;
        }

        public void setFlow(FlowBean flow) {
            this.flow = flow;
        }
    }

    public static class ArriveNodeBean implements Serializable {
        /**
         * nodeId is a String while NodeBean.id is an int, so matching a reached node against the
         * tree needs a conversion, e.g. node id 12 matches nodeId "12" through
         * String.valueOf(12).equals(nodeId).
         */
        private String nodeId;

        public String getNodeId() {
            return nodeId;
        }

        public void setNodeId(String nodeId) {
            this.nodeId = nodeId;
        }
    }

    public static class FlowBean implements Serializable {
        /**
         * The entry to the tree; a null rootNode leaves nothing to walk.
         */
        private NodeBean rootNode;

        public NodeBean getRootNode() {
            return rootNode;
        }

        public void setRootNode(NodeBean rootNode) {
            this.rootNode = rootNode;
        }
    }

    public static class NodeBean implements Serializable {
        private int id;
        private String title;
        /**
         * Holds this node's children and participations; a leaf may have a null rule, so check it
         * before reaching into nodes or participations.
         */
        private RuleBean rule;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public RuleBean getRule() {
            return rule;
        }

        public void setRule(RuleBean rule) {
            this.rule = rule;
        }
    }

    public static class RuleBean implements Serializable {
        /**
         * The same NodeBean type as the parent, which is what makes the tree recursive; its depth
         * is whatever the reply sends.
         */
        private List<NodeBean> nodes;
        private List<ParticipationBean> participations;

        public List<NodeBean> getNodes() {
            return nodes;
        }

        public void setNodes(List<NodeBean> nodes) {
            this.nodes = nodes;
        }

        public List<ParticipationBean> getParticipations() {
            return participations;
        }

        public void setParticipations(List<ParticipationBean> participations) {
            this.participations = participations;
        }
    }

    public static class ParticipationBean implements Serializable {
        private List<AccessoryDataBean> accessoryDatas;
        /**
         * Each operation is a name and a value, both kept as text; the bean neither parses nor
         * checks value.
         */
        private List<OperationBean> operations;

        public List<AccessoryDataBean> getAccessoryDatas() {
            return accessoryDatas;
        }

        public void setAccessoryDatas(List<AccessoryDataBean> accessoryDatas) {
            this.accessoryDatas = accessoryDatas;
        }

        public List<OperationBean> getOperations() {
            return operations;
        }

        public void setOperations(List<OperationBean> operations) {
            this.operations = operations;
        }
    }

    /**
     * data is the JSON text of the node's material list (see Material).
     */
    public static class AccessoryDataBean implements Serializable {
        private String data;

        public String getData() {
            return data;
        }

        public void setData(String data) {
            this.data = data;
        }
    }

    public static class OperationBean implements Serializable {
        private String name;
        private String value;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getValue() {
            return value;
        }

        public void setValue(String value) {
            this.value = value;
        }
    }
}
