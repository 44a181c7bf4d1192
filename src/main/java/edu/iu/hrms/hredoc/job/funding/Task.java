package edu.iu.hrms.hredoc.job.funding;

import edu.iu.hrms.hredoc.infrastructure.HreBusinessObject;

/**
 * A timekeeping task within a work area. The work area starts as an empty object, not null; its
 * setter is spelled setWorkarea, as the callers use it.
 */
public class Task extends HreBusinessObject {
    private static final long serialVersionUID = 6186425096130528764L;

    private Long taskId;
    private String taskIdDescription;
    private String description;
    private WorkArea workArea = new WorkArea();

    public Long getTaskId() {
        return taskId;
    }

    public void setTaskId(Long taskId) {
        this.taskId = taskId;
    }

    public String getTaskIdDescription() {
        return taskIdDescription;
    }

    public void setTaskIdDescription(String taskIdDescription) {
        this.taskIdDescription = taskIdDescription;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public WorkArea getWorkArea() {
        return workArea;
    }

    public void setWorkarea(WorkArea workArea) {
        this.workArea = workArea;
    }
}
