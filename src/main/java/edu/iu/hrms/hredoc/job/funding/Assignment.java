package edu.iu.hrms.hredoc.job.funding;

import edu.iu.hrms.hredoc.infrastructure.HreBusinessObject;

import java.util.ArrayList;
import java.util.List;

/**
 * One timekeeping assignment (work area and task) with its earnings. The earnings list, work area
 * and task start as empty objects, not null. Equality is identity: callers find rows by indexOf
 * and skip only the same row when checking for duplicates.
 */
public class Assignment extends HreBusinessObject {
    private static final long serialVersionUID = -5213640771839302795L;

    private List<Earning> earnings = new ArrayList<Earning>();
    private WorkArea workArea = new WorkArea();
    private Task task = new Task();

    public List<Earning> getEarnings() {
        return earnings;
    }

    public void setEarnings(List<Earning> earnings) {
        this.earnings = earnings;
    }

    public WorkArea getWorkArea() {
        return workArea;
    }

    public void setWorkArea(WorkArea workArea) {
        this.workArea = workArea;
    }

    public Task getTask() {
        return task;
    }

    public void setTask(Task task) {
        this.task = task;
    }
}
