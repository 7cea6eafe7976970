/*
 * Provides administrative operations on a Camunda process engine and on the process authorization
 * tables: resetting and deleting process instances, recalculating task assignees, and moving
 * authorizer and proxy assignments from one user to another. Most public methods catch exceptions
 * and report them through an OperationResult holding a success flag and a message, instead of
 * throwing. Batch methods keep going after a single item fails and report counts or per-task
 * lists. Every assignee recalculation goes through the private recalculate helper. User
 * reassignment has two routes: bulk repository updates, and loading matching entities through
 * JPQL, changing them and flushing.
 */
package com.garneno.wotu.camunda.bpm.service.impl;

import com.garneno.wotu.StringUtils;
import com.garneno.wotu.camunda.bpm.entity.ProcessDefinitionAuth;
import com.garneno.wotu.camunda.bpm.entity.ProcessDefinitionAuthProxy;
import com.garneno.wotu.camunda.bpm.entity.ProcessDefinitionBranchAuth;
import com.garneno.wotu.camunda.bpm.entity.ProcessDefinitionBranchAuthProxy;
import com.garneno.wotu.camunda.bpm.entity.ToDoEntity;
import com.garneno.wotu.camunda.bpm.repository.ProcessDefinitionAuthRepository;
import com.garneno.wotu.camunda.bpm.repository.ProcessDefinitionBranchAuthRepository;
import com.garneno.wotu.camunda.bpm.service.BpmService;
import com.garneno.wotu.camunda.bpm.service.WorkFlowService;
import com.garneno.wotu.camunda.bpm.vo.OperationResult;
import com.garneno.wotu.camunda.bpm.vo.event.ResetProcessInstance;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

import javax.persistence.EntityManager;
import javax.persistence.PersistenceContext;
import javax.persistence.Query;

import org.camunda.bpm.engine.ProcessEngine;
import org.camunda.bpm.engine.task.Task;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.ApplicationContext;
import org.springframework.context.annotation.Primary;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;
import org.springframework.transaction.interceptor.TransactionAspectSupport;

@Service
@Primary
public class WorkFlowServiceImpl implements WorkFlowService {

    @Autowired
    private ApplicationContext applicationContext;
    @Autowired
    private ProcessEngine processEngine;
    @Autowired
    private ProcessDefinitionAuthRepository processDefinitionAuthRepository;
    @Autowired
    private ProcessDefinitionBranchAuthRepository processDefinitionBranchAuthRepository;
    @Autowired
    private BpmService bpmService;
    /**
     * Container-managed persistence context shared by the JPQL helpers; entities it loads inside a
     * transaction are tracked, so setter changes reach the database on flush or commit.
     */
    @PersistenceContext
    private EntityManager entityManager;

    @Override
    public OperationResult resetByProcDefId(String procDefId) {
        OperationResult result = new OperationResult(true, "");
        try {
            // The running instances are read into a list before any reset, so the loop works on a
            // fixed snapshot, each carrying the same reset reason.
            List<ResetProcessInstance> procInsts = processEngine.getRuntimeService().createProcessInstanceQuery().processDefinitionId(procDefId).list().stream().map(p -> new ResetProcessInstance(p.getProcessInstanceId(), "BPM UI Reset Process Instance")).collect(Collectors.toList());
            int successCount = 0;
            int failureCount = 0;
            for (ResetProcessInstance inst : procInsts) {
                // A failed reset only raises the failure count and does not stop the loop or clear
                // the success flag, e.g. three instances with one throwing give 成功[2]失败[1] while
                // success stays true.
                try {
                    bpmService.reset(inst);
                    successCount++;
                } catch (Exception e) {
                    failureCount++;
                }
            }
            result.setMessage("重置流程定义下的所有实例完成!成功["+successCount+"]失败["+failureCount+"]");
        } catch (Exception ex) {
            // Reached only when the instance query itself throws, as single resets are caught
            // inside the loop.
            result.setSuccess(false);
            result.setMessage(ex.getMessage());
        }
        return result;
    }

    @Override
    public OperationResult resetByProcInstId(String procInstId) {
        OperationResult result = new OperationResult(true, "流程实例重置成功");
        try {
            // Any exception from the reset replaces the preset success message with the exception
            // text.
            bpmService.reset(new ResetProcessInstance(procInstId, "BPM UI Reset Process Instance"));
        } catch (Exception ex) {
            result.setSuccess(false);
            result.setMessage(ex.getMessage());
        }
        return result;
    }

    // Restarts the task's activity so that its assignees are computed again.
    private void recalculate(Task task) throws Exception {
        // Both instructions run in a single execute call; cancelAllForActivity ends every instance
        // of that activity in the process instance, not only this task, and any exception reaches
        // the caller's per-task catch.
        processEngine
                .getRuntimeService()
                .createProcessInstanceModification(task.getProcessInstanceId())
                .cancelAllForActivity(task.getTaskDefinitionKey())
                .startBeforeActivity(task.getTaskDefinitionKey())
                .execute();
    }

    @Override
    public OperationResult recalculateByProcDefId(String procDefId) {
        OperationResult result = new OperationResult(true, "");
        try {
            // Only tasks that currently exist are found, so an instance waiting outside a user
            // task adds nothing to either list.
            List<Task> tasks = processEngine
                    .getTaskService()
                    .createTaskQuery()
                    .processDefinitionId(procDefId)
                    .list();
            ArrayList<String> successIds = new ArrayList<>();
            ArrayList<String> failureIds = new ArrayList<>();
            for (Task task : tasks) {
                // Each task is handled on its own, so one failure is recorded as an entry such as
                // 实例[p1]的任务[t1]失败 and the remaining tasks are still processed.
                try {
                    recalculate(task);
                    successIds.add("实例["+task.getProcessInstanceId()+"]的任务["+task.getId()+"]成功");
                } catch (Exception e) {
                    failureIds.add("实例["+task.getProcessInstanceId()+"]的任务["+task.getId()+"]失败");
                }
            }
            // Both lists are joined with commas into one message, and success stays true even when
            // every task failed.
            result.setMessage("流程定义下所有实例的审核人重算完成!成功:"+ StringUtils.join(successIds,",")+
                    "失败:"+StringUtils.join(failureIds,","));
        } catch (Exception ex) {
            result.setSuccess(false);
            result.setMessage(ex.getMessage());
        }
        return result;
    }

    @Override
    public OperationResult recalculateByProcInstId(String procInstId) {
        OperationResult result = new OperationResult(true, "");
        try {
            // Tasks are filtered by one instance id; no task yields an empty success list and an
            // empty failure list.
            List<Task> tasks = processEngine
                    .getTaskService()
                    .createTaskQuery()
                    .processInstanceId(procInstId)
                    .list();
            ArrayList<String> successIds = new ArrayList<>();
            ArrayList<String> failureIds = new ArrayList<>();
            for (Task task : tasks) {
                try {
                    recalculate(task);
                    successIds.add("实例["+task.getProcessInstanceId()+"]的任务["+task.getId()+"]成功");
                } catch (Exception e) {
                    failureIds.add("实例["+task.getProcessInstanceId()+"]的任务["+task.getId()+"]失败");
                }
            }
            result.setMessage("流程实例的审核人重算完成!成功:"+StringUtils.join(successIds,",")+
                    "失败:"+StringUtils.join(failureIds,","));
        } catch (Exception ex) {
            result.setSuccess(false);
            result.setMessage(ex.getMessage());
        }
        return result;
    }

    @Override
    public OperationResult recalculateByProcInstIds(String[] procInstIds) {
        OperationResult result = new OperationResult(true, "");
        try {
            // A single task query covers every given instance id, so tasks of all instances are
            // handled in one loop.
            List<Task> tasks = processEngine
                    .getTaskService()
                    .createTaskQuery()
                    .processInstanceIdIn(procInstIds)
                    .list();
            ArrayList<String> successIds = new ArrayList<>();
            ArrayList<String> failureIds = new ArrayList<>();
            for (Task task : tasks) {
                try {
                    recalculate(task);
                    successIds.add("实例["+task.getProcessInstanceId()+"]的任务["+task.getId()+"]成功");
                } catch (Exception e) {
                    failureIds.add("实例["+task.getProcessInstanceId()+"]的任务["+task.getId()+"]失败");
                }
            }
            // The message does not group entries by instance; each entry carries its own instance
            // and task id.
            result.setMessage("流程实例的审核人重算完成!成功:"+StringUtils.join(successIds,",")+
                    "失败:"+StringUtils.join(failureIds,","));
        } catch (Exception ex) {
            result.setSuccess(false);
            result.setMessage(ex.getMessage());
        }
        return result;
    }

    @Override
    public OperationResult deleteByProcInstId(String procInstId) {
        OperationResult result = new OperationResult(true,"流程实例删除成功");
        try {
            // The IfExists variant does not fail for an id with no running instance, so a missing
            // id still reports success; the false flags keep listeners, IO mappings and
            // subprocesses from being skipped.
            processEngine.getRuntimeService().deleteProcessInstanceIfExists(procInstId,"BPM UI Delete Instance",false,false,false,false);
        } catch (Exception ex) {
            result.setSuccess(false);
            result.setMessage(ex.getMessage());
        }
        return result;
    }

    @Override
    public OperationResult deleteByProcInstIds(String[] procInstIds) {
        OperationResult result = new OperationResult(true,"流程实例删除成功");
        try {
            // Every id is deleted in one engine call, so the result is a single success or failure
            // rather than a per-instance report.
            processEngine.getRuntimeService().deleteProcessInstancesIfExists(Arrays.asList(procInstIds),"BPM UI Delete Instance",false,false,false);
        } catch (Exception ex) {
            result.setSuccess(false);
            result.setMessage(ex.getMessage());
        }
        return result;
    }

    @Override
    @Transactional(rollbackFor = Exception.class)
    public OperationResult modifyAuthProxy(String originalUserId,String newUserId,String newUserName) {
        OperationResult result = new OperationResult(true, "");
        try {
            // Both repositories run inside one transaction. Each failure is caught, so the method
            // still returns normally, and the catch marks the transaction rollback-only so that no
            // update of either block is kept. The message accumulates across both blocks,
            // authorizer part first, then proxy part.
            int count = processDefinitionAuthRepository.modifyAuthUser(originalUserId,newUserId,newUserName);
            // The reported count is the sum from both tables, e.g. two definition rows and one
            // branch row give 影响行数：3.
            count+=processDefinitionBranchAuthRepository.modifyAuthUser(originalUserId,newUserId,newUserName);
            result.setMessage(result.getMessage()+"修改授权人成功！影响行数："+count);
        } catch (Exception e) {
            TransactionAspectSupport.currentTransactionStatus().setRollbackOnly();
            result.setSuccess(false);
            result.setMessage(result.getMessage()+"修改授权人失败！"+e.getMessage());
        }
        // The proxy update runs even when the authorizer update above failed, but is then rolled
        // back with it. success reflects whether either step failed.
        try {
            int count = processDefinitionAuthRepository.modifyProxyUser(originalUserId,newUserId,newUserName);
            count+=processDefinitionBranchAuthRepository.modifyProxyUser(originalUserId,newUserId,newUserName);
            result.setMessage(result.getMessage()+"修改委托人成功！影响行数："+count);
        } catch (Exception e) {
            TransactionAspectSupport.currentTransactionStatus().setRollbackOnly();
            result.setSuccess(false);
            result.setMessage(result.getMessage()+"修改委托人失败！"+e.getMessage());
        }
        return result;
    }

    private List<ProcessDefinitionAuth> getAuths(List<String> procDefIds, String originalUserId) {
        // Every id is wrapped in single quotes with embedded quotes doubled, e.g. ab'c becomes
        // 'ab''c', so it forms a JPQL string literal for the IN clause.
        String[] defIds = procDefIds.stream().map(procDefId -> "'" + procDefId.replace("'", "''") + "'").toArray(String[]::new);
        String hql = "select t from " + ProcessDefinitionAuth.class.getName() + " t where userId = :originalUserId " + DataParser.splitWhereIn("t.processDefinitionId", defIds);
        // Results are managed entities, so the caller can change them through setters without
        // calling merge.
        Query query = entityManager.createQuery(hql);
        query.setParameter("originalUserId", originalUserId);
        return query.getResultList();
    }

    private void modifyAuthUser(List<ProcessDefinitionAuth> auths, String originalUserId, String newUserId, String newUserName) {
        for (ProcessDefinitionAuth auth : auths) {
            // Only records whose userId matched the original user are loaded, so proxies are
            // rewritten only under those records.
            auth.setUserId(newUserId);
            auth.setUserName(newUserName);
            // Matching proxies are collected into a new list before any is changed, so the filter
            // never reads a proxy that has already been rewritten.
            List<ProcessDefinitionAuthProxy> proxies = auth.getProxies().stream().filter(p ->originalUserId.equals(p.getProxyUserId())).collect(Collectors.toList());
            for (ProcessDefinitionAuthProxy proxy : proxies) {
                proxy.setProxyUserId(newUserId);
                proxy.setProxyUserName(newUserName);
            }
        }
        // Flushing sends the changes to the database now, inside the caller's transaction, so
        // database errors surface here rather than at commit.
        entityManager.flush();
    }

    private List<ProcessDefinitionBranchAuth> getBranchAuths(List<String> procDefIds, String originalUserId) {
        String[] defIds = procDefIds.stream().map(procDefId -> "'" + procDefId.replace("'", "''") + "'").toArray(String[]::new);
        // Same literal quoting as for the definition-level records, applied here to branch
        // authorization records.
        String hql = "select t from " + ProcessDefinitionBranchAuth.class.getName() + " t where userId = :originalUserId " + DataParser.splitWhereIn("processDefinitionId", defIds);
        Query query = entityManager.createQuery(hql);
        query.setParameter("originalUserId", originalUserId);
        return query.getResultList();
    }

    private void modifyBranchAuthUser(List<ProcessDefinitionBranchAuth> branchAuths, String originalUserId, String newUserId, String newUserName) {
        for (ProcessDefinitionBranchAuth branchAuth : branchAuths) {
            branchAuth.setUserId(newUserId);
            branchAuth.setUserName(newUserName);
            // As for definition-level records, only proxies still pointing at the original user
            // are moved to the new user.
            List<ProcessDefinitionBranchAuthProxy> proxies = branchAuth.getProxies().stream().filter(p -> originalUserId.equals(p.getProxyUserId())).collect(Collectors.toList());
            for (ProcessDefinitionBranchAuthProxy proxy : proxies) {
                proxy.setProxyUserId(newUserId);
                proxy.setProxyUserName(newUserName);
            }
        }
        entityManager.flush();
    }

    @Override
    @Transactional(rollbackFor = Exception.class)
    public void modifyAuthProxy(List<String> procDefIds, String originalUserId, String newUserId, String newUserName) {
        // A null or empty id list returns before any query is built, so nothing is changed.
        if (procDefIds == null || procDefIds.isEmpty()) {
            return;
        }
        // Definition-level records are updated and flushed before branch records are read; an
        // exception from either step propagates and rolls back both, because rollbackFor covers
        // every Exception.
        List<ProcessDefinitionAuth> auths = getAuths(procDefIds, originalUserId);
        if (!auths.isEmpty()) {
            modifyAuthUser(auths, originalUserId, newUserId, newUserName);
        }
        List<ProcessDefinitionBranchAuth> branchAuths = getBranchAuths(procDefIds, originalUserId);
        if (!branchAuths.isEmpty()) {
            modifyBranchAuthUser(branchAuths, originalUserId, newUserId, newUserName);
        }
    }

    @Override
    public OperationResult recalculateByProcDefIds(List<String> procDefIds, String originalUserId) {
        OperationResult result = new OperationResult(true, "");
        // This query sits outside any try, so a null list or a query error propagates to the
        // caller instead of becoming a failed result.
        String[] defIds = procDefIds.stream().map(procDefId -> "'" + procDefId.replace("'", "''") + "'").toArray(String[]::new);
        String hql = "select t from " + ToDoEntity.class.getName() + " t where userId = :originalUserId " + DataParser.splitWhereIn("processDefinitionId", defIds);
        Query query = entityManager.createQuery(hql);
        query.setParameter("originalUserId", originalUserId);
        List<ToDoEntity> todos = query.getResultList();
        // No matching to-do returns success with an empty message and recalculates nothing.
        if (todos.isEmpty()) {
            return result;
        }
        // Several to-dos of one instance repeat its id here; the IN filter in the task query still
        // matches each task only once.
        String[] procInstIds = todos.stream().map(ToDoEntity::getProcessInstanceId).toArray(String[]::new);
        // The instance-level recalculation's result is returned as it is, including its per-task
        // success and failure lists.
        return recalculateByProcInstIds(procInstIds);
    }
}
